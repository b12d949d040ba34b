// Stands in for the app's com.mvvm framework module (not in this repository): the base fragment
// whose view model mViewModel is made, in onCreate, from the subclass's type argument.
package com.mvvm.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import me.yokeyword.fragmentation.SupportFragment;

public abstract class BaseMvvmFragment<T extends AbsViewModel> extends SupportFragment {

    /** The view model of the type argument (kept across re-creation by this fragment's store). */
    protected T mViewModel;

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Class<?> type = AbsViewModel.typeArgument(getClass(), BaseMvvmFragment.class, AbsViewModel.class);
        if (type != null) {
            mViewModel = (T) new ViewModelProvider(this,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().getApplication()))
                    .get((Class<AbsViewModel>) type);
        }
    }
}
