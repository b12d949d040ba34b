package com.quavizo.app.core.view.game;

import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.data.model.game.GameListVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.core.view.main.holder.NewGameNormalItemHolder;
import com.quavizo.app.core.view.user.welfare.holder.EmptyItemHolder;
import com.quavizo.app.core.vm.main.BtGameViewModel;
import com.quavizo.app.newproject.R;

/** Game search (/game/search_page): the games whose name holds the typed words. */
public class GameSearchFragment extends BaseFragment<BtGameViewModel> {

    private EditText searchText;
    private BaseRecyclerAdapter adapter;

    @Override
    public int getContentResId() {
        return R.id.ll_content_layout;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_home_game_search;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        initActionBackBarAndTitle(getString(R.string.home_search));
        showSuccess();
        searchText = findViewById(R.id.et_search);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        adapter = new BaseRecyclerAdapter.Builder<>()
                .register(GameInfoVo.class, new NewGameNormalItemHolder(_mActivity))
                .register(EmptyDataVo.class, new EmptyItemHolder(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this);
        recyclerView.setAdapter(adapter);
        findViewById(R.id.tv_search).setOnClickListener(v -> search());
        searchText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });
    }

    private void search() {
        String kw = searchText.getText().toString().trim();
        if (kw.isEmpty() || mViewModel == null) {
            return;
        }
        mViewModel.searchGames(kw, new OnBaseCallback<GameListVo>() {
            @Override
            public void onSuccess(GameListVo data) {
                if (data == null) {
                    return;
                }
                if (!data.isStateOK()) {
                    ToastT.show(data.getMsg());
                    return;
                }
                adapter.clear();
                if (data.getData() == null || data.getData().isEmpty()) {
                    adapter.addData(new EmptyDataVo(R.mipmap.img_empty_data_2));
                } else {
                    adapter.addAllData(data.getData());
                }
                adapter.notifyDataSetChanged();
            }
        });
    }
}
