package com.quavizo.app.core.vm.user;

import android.app.Application;

import androidx.annotation.NonNull;

import com.quavizo.app.core.data.model.user.MoneyCardInfoVo;
import com.quavizo.app.core.data.model.user.PayInfoVo;
import com.quavizo.app.core.data.repository.main.MainRepository;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.vm.BaseViewModel;

import static com.quavizo.app.core.data.repository.main.MainRepository.params;

/** The money-saving card's requests. */
public class VipMemberViewModel extends BaseViewModel<MainRepository> {

    public VipMemberViewModel(@NonNull Application application) {
        super(application);
    }

    public void getMoneyCardInfo(OnBaseCallback<MoneyCardInfoVo> callback) {
        mRepository.post(s -> mRepository.iApiService().getMoneyCardInfo(s), null, MoneyCardInfoVo.class, callback);
    }

    /** Orders a card of the type; payType 1 Alipay, 2 WeChat. */
    public void buyMoneyCard(int cardType, int payType, OnBaseCallback<PayInfoVo> callback) {
        mRepository.post(s -> mRepository.iApiService().buyMoneyCard(s),
                params("card_type", String.valueOf(cardType), "pay_type", String.valueOf(payType)), PayInfoVo.class, callback);
    }
}
