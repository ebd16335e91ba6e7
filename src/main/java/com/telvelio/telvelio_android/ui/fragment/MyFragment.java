/*
 * Shows the signed-in user's profile with avatar, nickname and intro. onCreateView sets up the
 * host activity's title bar with a settings button, inflates the profile layout and fetches the
 * user from the server by id right away. A successful response is parsed, stored through
 * AccountManager and then written into the views. The edit button opens the profile editor for a
 * result. A return from it with the matching request code triggers a new fetch, so changes appear
 * without rebuilding the fragment.
 */
package com.telvelio.telvelio_android.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telvelio.telvelio_android.AccountManager;
import com.telvelio.telvelio_android.R;
import com.telvelio.telvelio_android.config.Constants;
import com.telvelio.telvelio_android.mvc.enties.UserModel;
import com.telvelio.telvelio_android.mvc.enties.primitive.User;
import com.telvelio.telvelio_android.network.AsyncHttpClient;
import com.telvelio.telvelio_android.ui.activity.EditProfileActivity;
import com.telvelio.telvelio_android.ui.activity.SettingActivity;
import com.telvelio.telvelio_android.utils.LogUtils;

public class MyFragment extends BaseFragment implements View.OnClickListener {
	private ImageView avatar;
	private TextView nickname;
	private TextView intro;
	private Button edit;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The title-bar views belong to the host activity's layout, not this fragment's, so they
		// are found through getActivity(). This relies on the fragment being attached and on the
		// activity layout containing these ids.
		left_icon = (ImageView) getActivity().findViewById(R.id.left_icon);
		left_icon.setVisibility(View.INVISIBLE);
		mid_title = (TextView) getActivity().findViewById(R.id.mid_title);
		mid_title.setText("我");
		right_button = (Button) getActivity().findViewById(R.id.right_button);
		right_button.setText(getResources().getString(R.string.setting));
		right_button.setVisibility(View.VISIBLE);
		// The fragment itself handles clicks for both the activity's right button and its own edit
		// button; onClick tells them apart by view id.
		right_button.setOnClickListener(this);

		View view = inflater.inflate(R.layout.fragment_my, null);

		avatar = (ImageView) view.findViewById(R.id.avatar);
		nickname = (TextView) view.findViewById(R.id.nickname);
		intro = (TextView) view.findViewById(R.id.intro);
		edit = (Button) view.findViewById(R.id.edit);
		edit.setOnClickListener(this);

		sendRequest();

		return view;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.right_button:
			startActivity(new Intent(getActivity(), SettingActivity.class));
			break;
		case R.id.edit:
			startActivityForResult(new Intent(getActivity(),
					EditProfileActivity.class), Constants.RequestCode_111);
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result code is not checked, so cancelling the editor also reloads the profile.
		if (requestCode == Constants.RequestCode_111) {
			sendRequest();
		}
	}

	private void sendRequest() {
		String user_id = AccountManager.getInstance(getActivity())
				.getUserId();

		AsyncHttpClient httpClient = new AsyncHttpClient(getActivity()
				.getApplicationContext());
		// The path is built from the stored user id. A null id would produce "/users/null" through
		// string concatenation.
		httpClient.getRequest("/users/" + user_id, null,
				new AsyncHttpClient.ResponseHandler() {

					@Override
					public void success(int statusCode, String responseObj) {
						LogUtils.i(responseObj);

						// The parsed model is saved as the current account before any view is
						// filled, so the stored account and the screen come from the same
						// response.
						UserModel userModel = UserModel.getData(responseObj,
								UserModel.class);
						AccountManager.getInstance(getActivity())
								.saveAccount(userModel);

						User user = userModel.getUser();
						ImageLoader.getInstance().displayImage(
								user.getAvatar_url_medium(), avatar);
						nickname.setText(user.getNickname());
						intro.setText(user.getIntro());
					}

					@Override
					public void finish() {

					}
				});
	}
}
