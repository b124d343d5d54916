/*
 * Binds all ten @BindView fields of MemoryCleanFragment to their views by id.
 * ButterKnife.bind(this, rootView) finds this class by its name and calls the constructor.
 */
package udc.ultradeepcleaner.app.fragment_classes;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;

import udc.ultradeepcleaner.app.R;

public class MemoryCleanFragment_ViewBinding implements Unbinder {
    /**
     * Each lookup throws an exception naming the field if the id is missing from the inflated
     * layout or the view has a different type, so fragment_clean_memory must provide all ten ids.
     */
    public MemoryCleanFragment_ViewBinding(MemoryCleanFragment target, View source) {
        target.progressBarTopGuidelineMemory = Utils.findRequiredViewAsType(source, R.id.guideline_top_pb, "field 'progressBarTopGuidelineMemory'", Space.class);
        target.progressBarBottomGuidelineMemory = Utils.findRequiredViewAsType(source, R.id.guideline_bottom_pb, "field 'progressBarBottomGuidelineMemory'", Space.class);
        target.progressBarMemory = Utils.findRequiredViewAsType(source, R.id.pb_memory, "field 'progressBarMemory'", LottieAnimationView.class);
        target.memoryButton = Utils.findRequiredViewAsType(source, R.id.button_clear, "field 'memoryButton'", Button.class);
        target.usedRamText = Utils.findRequiredViewAsType(source, R.id.used_ram, "field 'usedRamText'", TextView.class);
        target.totalMemoryText = Utils.findRequiredViewAsType(source, R.id.total_memory, "field 'totalMemoryText'", TextView.class);
        target.busyMemoryText = Utils.findRequiredViewAsType(source, R.id.busy_mem_text, "field 'busyMemoryText'", TextView.class);
        target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", ImageView.class);
        target.memoryLeftInfo = Utils.findRequiredViewAsType(source, R.id.button_info_left, "field 'memoryLeftInfo'", ImageView.class);
        target.memoryRightInfo = Utils.findRequiredViewAsType(source, R.id.button_info_right, "field 'memoryRightInfo'", ImageView.class);
    }

    /**
     * Releases nothing, so the bound fields keep their last views.
     */
    @Override
    public void unbind() {
    }
}
