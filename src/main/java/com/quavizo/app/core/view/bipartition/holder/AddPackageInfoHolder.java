/*
 * Binds the "add" tile of the list. The String item is never read. Tapping the add icon asks the
 * owning BipartitionListFragment to add a package when MemoryInfoUtils reports the device as
 * supported, and shows a toast otherwise.
 */
package com.quavizo.app.core.view.bipartition.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.AbsItemHolder;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.core.view.bipartition.BipartitionListFragment;
import com.quavizo.app.core.view.bipartition.utils.MemoryInfoUtils;
import com.quavizo.app.newproject.R;

public class AddPackageInfoHolder extends AbsItemHolder<String, AddPackageInfoHolder.ViewHolder> {

    public AddPackageInfoHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_package_info_add;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull String data) {
        // The listener is set again on every bind, so a recycled view keeps only the latest one.
        holder.addIcon.setOnClickListener(v->{
            // With no fragment attached, the tap does nothing and gives no feedback.
            if(_mFragment != null){
                // Support is checked at tap time, not at bind time, so the answer reflects the
                // device when the user taps.
                if(MemoryInfoUtils.isDeviceSupported(mContext)){
                    ((BipartitionListFragment) _mFragment).addPackage();
                }else{
                    ToastT.show("当前设备不支持此功能!");
                }
            }
        });
    }

    public class ViewHolder extends AbsHolder {
        private ImageView addIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            addIcon = (ImageView) itemView.findViewById(com.lzf.easyfloat.R.id.iv_add);
        }
    }
}
