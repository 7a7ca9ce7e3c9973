/*
 * Base for the app's fragments. Each subclass gives a layout id, which onCreateView inflates, and
 * receives the AppContext and a logger.
 */
package com.zalrezo.elfin.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalrezo.elfin.AppContext;
import com.zalrezo.elfin.util.CommonLog;

public abstract class BaseFragement extends Fragment {
    protected AppContext appContext;
    /**
     * The tag is the runtime subclass's simple name, e.g. "AdFragment".
     */
    protected CommonLog commonLog = new CommonLog(getClass().getSimpleName());

    public abstract int getFragmentLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // appContext stays null until onCreate; the activity is attached by then.
        appContext = (AppContext) getActivity().getApplication();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getFragmentLayoutId(), container, false);
    }
}
