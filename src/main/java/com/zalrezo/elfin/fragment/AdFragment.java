/*
 * Fills fragment_ad from the Intent of the hosting AdActivity. BaseFragement inflates the layout
 * and sets appContext in onCreate, which runs before onViewCreated.
 */
package com.zalrezo.elfin.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zalrezo.elfin.R;
import com.zalrezo.elfin.activity.AdActivity;
import com.zalrezo.elfin.entity.AdPassData;

/** Shows the picture and title of the AdPassData that AdActivity was started with. */
public class AdFragment extends BaseFragement {
    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_ad;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read from the activity's Intent rather than from fragment arguments, under AdActivity's
        // canonical name, the key SplashTest also reads.
        AdPassData adPassData = (AdPassData) getActivity().getIntent()
                .getSerializableExtra(AdActivity.class.getCanonicalName());
        ((TextView) view.findViewById(R.id.tv_ad_title)).setText(adPassData.adTitle);
        // Picasso loads the picture asynchronously from adImgUrl into iv_ad.
        Picasso.with(appContext).load(adPassData.adImgUrl).into((ImageView) view.findViewById(R.id.iv_ad));
    }
}
