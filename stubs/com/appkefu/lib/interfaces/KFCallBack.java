// Stand-in for the AppKefu chat SDK: no package of it is served; the chat screen's callbacks.
package com.appkefu.lib.interfaces;

public interface KFCallBack {
	void OnChatActivityTopRightButtonClicked();

	Boolean useTopRightBtnDefaultAction();

	void OnFaqButtonClicked();

	void OnECGoodsImageViewClicked(String s);

	void OnECGoodsTitleDetailClicked(String s);

	void OnECGoodsPriceClicked(String s);

	void OnEcGoodsInfoClicked(String s);

	Boolean userSelfFaqAction();
}
