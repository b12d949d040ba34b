package com.quavizo.app.core.vm.message;

import android.app.Application;

import androidx.annotation.NonNull;

import com.quavizo.app.core.data.model.message.InteractiveMessageListVo;
import com.quavizo.app.core.data.model.message.NewMessageListVo;
import com.quavizo.app.core.data.repository.main.MainRepository;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.vm.BaseViewModel;

import static com.quavizo.app.core.data.repository.main.MainRepository.params;

/** The message centre's lists. */
public class MessageViewModel extends BaseViewModel<MainRepository> {

    public MessageViewModel(@NonNull Application application) {
        super(application);
    }

    /** A page of the system (customer-service) messages. */
    public void getKefuMessageData(int page, OnBaseCallback<NewMessageListVo> callback) {
        mRepository.post(s -> mRepository.iApiService().listMessages(s), params("page", String.valueOf(page)),
                NewMessageListVo.class, callback);
    }

    /** A page of the likes and replies to the user. */
    public void getCommentMessages(int page, int pagecount, OnBaseCallback<InteractiveMessageListVo> callback) {
        mRepository.post(s -> mRepository.iApiService().listMessageInteractions(s),
                params("page", String.valueOf(page), "pagecount", String.valueOf(pagecount)),
                InteractiveMessageListVo.class, callback);
    }
}
