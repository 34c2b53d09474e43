package jp.quatenex.myhome.android.view;

import android.view.View;

public abstract class AbstractViewWrapper implements ViewableItemView {

	/** 종류 별로 서로 다른 View */
	protected View itemView;

	/** update가 필요할 경우 오버라이드합니다. */
	@Override
	public void refresh() {
	}

	public void recycle() {
	}

	/** 다른 타입일 경우 update가 필요할 경우 오버라이드합니다. */
	public void bind(Object ... params) {
		
	}
	
	/** 스스로 가지고 있는 View를 리턴 합니다. */
	@Override
	public final View getItemView() {
		// Returns null until a subclass assigns itemView.
		return itemView;
	}
	
}
