/*
 * Lists 41 id resource constants, each named after its own value, so code can refer to an id by
 * field name rather than a bare number. No two fields share a value. The values form two unbroken
 * runs, 2131361807 through 2131361839 (33 ids) and 2131362339 through 2131362346 (8 ids). The
 * fields are declared in no numeric order, and the private constructor keeps the class from being
 * instantiated.
 */
package androidx.core;

public final class R$id {
    /**
     * A field's name always ends with its value, so a changed value leaves the name out of step
     * unless the field is renamed as well.
     */
    public static final int idResource2131361817 = 2131361817;
    /**
     * This is the first field from the higher run, which starts at 2131362339, declared on the
     * line after next.
     */
    public static final int idResource2131362340 = 2131362340;
    public static final int idResource2131361839 = 2131361839;
    public static final int idResource2131361815 = 2131361815;
    public static final int idResource2131361826 = 2131361826;
    public static final int idResource2131362339 = 2131362339;
    public static final int idResource2131361820 = 2131361820;
    public static final int idResource2131361837 = 2131361837;
    public static final int idResource2131361835 = 2131361835;
    public static final int idResource2131361822 = 2131361822;
    public static final int idResource2131361829 = 2131361829;
    public static final int idResource2131361813 = 2131361813;
    public static final int idResource2131361824 = 2131361824;
    public static final int idResource2131361814 = 2131361814;
    public static final int idResource2131361834 = 2131361834;
    public static final int idResource2131361838 = 2131361838;
    public static final int idResource2131361819 = 2131361819;
    public static final int idResource2131361821 = 2131361821;
    public static final int idResource2131362343 = 2131362343;
    public static final int idResource2131361809 = 2131361809;
    public static final int idResource2131361818 = 2131361818;
    public static final int idResource2131361830 = 2131361830;
    public static final int idResource2131361832 = 2131361832;
    public static final int idResource2131361808 = 2131361808;
    public static final int idResource2131361812 = 2131361812;
    public static final int idResource2131361807 = 2131361807;
    public static final int idResource2131361823 = 2131361823;
    public static final int idResource2131362341 = 2131362341;
    public static final int idResource2131361811 = 2131361811;
    public static final int idResource2131361825 = 2131361825;
    public static final int idResource2131361828 = 2131361828;
    public static final int idResource2131361831 = 2131361831;
    public static final int idResource2131361833 = 2131361833;
    public static final int idResource2131361810 = 2131361810;
    public static final int idResource2131362344 = 2131362344;
    public static final int idResource2131361816 = 2131361816;
    public static final int idResource2131362345 = 2131362345;
    public static final int idResource2131362342 = 2131362342;
    public static final int idResource2131361836 = 2131361836;
    public static final int idResource2131361827 = 2131361827;
    /**
     * At 2131362346 this is the largest value in the class. The smallest is 2131361807, declared
     * further up.
     */
    public static final int idResource2131362346 = 2131362346;
    private R$id() {}
}
