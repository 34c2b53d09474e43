/*
 * Fragment pager that creates one ImageEndFragment for each element of a raw media list, passing
 * the position and the element cast to MediaModel.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import java.util.List;

import jp.quatenex.linecafe.android.activity.post.ImageEndFragment;
import jp.quatenex.linecafe.android.api.model.post.MediaModel;

public final class MediaPagerAdapter extends FragmentPagerAdapter {
	
	// 데이터 목록
	private List mediaList;
	
	public MediaPagerAdapter(FragmentManager fm, List mediaList) {
		
		super(fm);
		
		this.mediaList = mediaList;
	}

	@Override
	public final Fragment getItem(int position) {
		ControllerFacade.initialize();
		// A list element that is not a MediaModel throws a ClassCastException here.
		return ImageEndFragment.newInstance(position, (MediaModel) mediaList.get(position));
	}

	@Override
	public final int getCount() {
		
		// A null list gives zero pages instead of throwing.
		return (mediaList == null) ? 0 : mediaList.size();
	}

	@Override
	public final Object instantiateItem(View container, int position) {
	
		ControllerFacade.initialize();
		return super.instantiateItem(container, position);
	}
}
