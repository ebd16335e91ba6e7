/*
 * Abstract fragment base that holds the shared title-bar views each subclass looks up from its
 * host activity.
 */
package com.telvelio.telvelio_android.ui.fragment;

import android.app.Fragment;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class BaseFragment extends Fragment {
	protected ImageView left_icon;
	protected TextView mid_title;
	protected Button right_button;
}
