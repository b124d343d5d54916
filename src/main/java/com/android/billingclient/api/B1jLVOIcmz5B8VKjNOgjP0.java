/*
 * Holds a single string supplied at construction and hands it back unchanged through its accessor;
 * no other state is kept.
 */
package com.android.billingclient.api;

public class B1jLVOIcmz5B8VKjNOgjP0 {
    private final String hnk95pS5EP9RgyA4gMJLO2vm1Fv;

    B1jLVOIcmz5B8VKjNOgjP0(String value,String option,bGQDFjgGODhUzjpDqqkymudWdI callback){
        this.hnk95pS5EP9RgyA4gMJLO2vm1Fv = value;
    }

    public final String hnk95pS5EP9RgyA4gMJLO2vm1Fv(){
        return this.hnk95pS5EP9RgyA4gMJLO2vm1Fv;
    }

}
