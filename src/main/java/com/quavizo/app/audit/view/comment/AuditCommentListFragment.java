/*
 * Lists comments page by page with reload and load-more. It opens the detail and submit screens
 * for a result, and reloads from page 1 after a like, a delete, a successful result or a
 * user-change event. getData(0) clears the list and starts at page 1, while load-more increases
 * pageNum first and then asks for that page. Any response whose page no longer equals pageNum is
 * dropped, so a late answer for an abandoned page is never shown. The first page replaces the
 * backing list and rebuilds the adapter through init; later pages are appended with a ranged
 * insert notice.
 */
package com.quavizo.app.audit.view.comment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.orhanobut.logger.Logger;
import com.quavizo.app.audit.data.model.comment.AuditComment;
import com.quavizo.app.audit.model.LhhUserInfoModel;
import com.quavizo.app.audit.view.comment.adapter.CommentAdapter;
import com.quavizo.app.audit.vm.AuditCommentRequest;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.core.ui.eventbus.EventCenter;
import com.quavizo.app.newproject.R;
import com.quavizo.app.widget.recycleview.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class AuditCommentListFragment extends BaseFragment {

    private CustomRecyclerView recyclerView;
    private FloatingActionButton addButton;
    /**
     * The backing list is shared with the adapter. Page 1 replaces this reference, which is why
     * init then builds a new adapter around it.
     */
    private List<AuditComment> comments = new ArrayList<AuditComment>();
    private AuditCommentRequest request;
    private CommentAdapter adapter;

    /**
     * The page being requested or last accepted. It starts at 1 and is compared with the page of
     * every response.
     */
    private int pageNum = 1;

    @Override
    public int getContentResId() {
        return R.id.fl_container;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void onEvent(EventCenter eventCenter) {
        super.onEvent(eventCenter);
        onAuditUserLoginOrLogoutListener(eventCenter);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.audit_info_new2;
    }

    public static AuditCommentListFragment newInstance() {
        return new AuditCommentListFragment();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        request = new AuditCommentRequest();
        init();
        // The first load starts at page 1, after init has created the adapter that getData
        // notifies.
        getData(0);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // -1 equals Activity.RESULT_OK, so only a successful result from a started screen reloads
        // the list.
        if (resultCode == -1) {
            getData(0);
        }
    }

    private void getData(int page) {
        if (page == 0) {
            comments.clear();
            adapter.notifyDataSetChanged();
            pageNum = 1;
            loadData(1);
        } else {
            loadData(page);
        }
    }

    private void setData(List<AuditComment> comments) {
        // For example, with 20 rows shown and 10 new ones from page 2, the notified range starts
        // at 20 with a count of 10.
        if (this.pageNum > 1) {
            int size = this.comments.size();
            this.comments.addAll(comments);
            int size2 = this.comments.size();
            adapter.notifyItemRangeInserted(size, size2 - size);
        } else {
            // For page 1, the received list becomes the backing list and init creates a new
            // adapter instead of notifying the old one.
            this.comments = comments;
            init();
        }
    }

    private void loadData(int page) {
        this.request.getCommentList(page, new AuditCommentRequest.OnCommentListGet() {
            @Override
            public void onError(String message) {
                // A response for a page other than the current one is ignored, including its
                // error.
                if (page != pageNum) {
                    return;
                }
                // A failed later page moves pageNum back one step so the same page can be asked
                // for again. For example, a failure on page 3 returns pageNum to 2.
                if (page > 1) {
                    pageNum--;
                }
                // load failed
                recyclerView.setLoadState(2);
            }

            @Override
            public void onStart() {
                // loading
                recyclerView.setLoadState(0);
            }

            @Override
            public void onSuccess(List<AuditComment> list) {
                if (page != pageNum) {
                    return;
                }
                // The empty state is shown only when nothing is listed yet and the server returned
                // a non-null, empty list.
                if (comments.size() == 0 && list != null && list.size() == 0) {
                    showEmptyData();
                } else {
                    showSuccess();
                }
                if (null != list && list.size() != 0) {
                    setData(list);
                }
                // load finished
                recyclerView.setLoadState(1);
            }
        });
    }

    private void init() {
        recyclerView = (CustomRecyclerView) this.findViewById(R.id.recycler_view);
        addButton

                = (FloatingActionButton)findViewById(R.id.add);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        adapter = new CommentAdapter(activity, comments, new CommentAdapter.CommentLister() {
            @Override
            public void onCommentInfoClick(String id) {
                // Tapping a comment and tapping reply both open the same detail screen for a
                // result, so returning with the success code reloads the list.
                startFragmentForResult(AuditCommentNewDetailFragment.newInstance(id), 10086);
            }

            @Override
            public void onReplyClick(String id) {
                startFragmentForResult(AuditCommentNewDetailFragment.newInstance(id), 10086);

            }

            @Override
            public void onLikeClick(String id) {
                likeComment(id);
            }

            @Override
            public void onDeleteClick(String id) {
                deleteComment(id);

            }
        });
        addButton.setOnClickListener(v -> {
            startFragmentForResult(SubmitCommentNewFragment.newInstance(), 0);

        });
        recyclerView.setAdapter(adapter, manager);
        recyclerView.setListener(new CustomRecyclerView.OnRecyclerListener() {
            @Override
            public void reload() {
                getData(0);
            }

            @Override
            public void loadMore() {
                // pageNum is increased before the request so that the response's page matches it
                // and is accepted.
                pageNum++;
                getData(pageNum);
            }

            @Override
            public void onItemClick(int position) {

            }
        });
    }

    private void likeComment(String id) {
        if (checkAuditLogin()) {
            this.request.likeContent(id, new AuditCommentRequest.OnActionDo() {
                @Override
                public void onError(String message) {
                    ToastT.showError(message);
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess() {
                    // A successful like reloads everything from page 1 rather than updating the
                    // single row.
                    getData(0);
                }
            });
        }
    }

    private void deleteComment(String id) {
        if (checkAuditLogin()) {
            this.request.deleteComment(id, new AuditCommentRequest.OnActionDo() {
                @Override
                public void onError(String message) {
                    ToastT.showError(message);
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess() {
                    getData(0);
                }
            });
        }
    }
    private void onAuditUserLoginOrLogoutListener(EventCenter eventCenter) {
        // Only the user-change event reloads the list, clearing the rows before page 1 is fetched
        // again.
        if (eventCenter.getEventCode() == LhhUserInfoModel.EVENT_USER_CHANGED) {
            Logger.e("Audit用户重新登录了2");
            getData(0);
        }
    }
}
