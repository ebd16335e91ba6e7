/*
 * Shows a student's profile, fetched by the user id passed in the starting Intent. onCreate binds
 * the views and then calls sendRequest. The response is parsed into a StudentModel, and its
 * Student fills the text fields. Tapping the avatar opens AUILSampleActivity with the large image
 * URL, and the contact button opens the phone dialer. All click handlers are set inside the
 * success callback, so they do nothing until data has arrived.
 */
package com.telvelio.telvelio_android.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telvelio.telvelio_android.R;
import com.telvelio.telvelio_android.mvc.enties.StudentModel;
import com.telvelio.telvelio_android.mvc.enties.primitive.Student;
import com.telvelio.telvelio_android.network.AsyncHttpClient;
import com.telvelio.telvelio_android.utils.LogUtils;

public class StudentDetailActivity extends BaseActivity {

    /**
     * Callers must put the user id as a String extra under this key. It is read with
     * getStringExtra.
     */
    public final static String INTENT_PARA_USER_ID = "user_id";
    private ImageView avatar;
    private TextView nickname;
    private TextView province;
    private TextView subject;
    private TextView intro;
    private Button contact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_detail);

        left_icon = (ImageView) findViewById(R.id.left_icon);
        left_icon.setVisibility(View.VISIBLE);
        mid_title = (TextView) findViewById(R.id.mid_title);
        mid_title.setText("学生详情");

        avatar = (ImageView) findViewById(R.id.avatar);
        nickname = (TextView) findViewById(R.id.nickname);
        province = (TextView) findViewById(R.id.province);
        subject = (TextView) findViewById(R.id.subject);
        intro = (TextView) findViewById(R.id.intro);
        contact = (Button) findViewById(R.id.contact);

        // The request starts on every onCreate, so recreating the activity, for example on
        // rotation, fetches the profile again.
        sendRequest();
    }

    private void sendRequest() {
        // If the extra is missing, user_id is null and Java string concatenation makes the path
        // "/users/null".
        String user_id = getIntent().getStringExtra(INTENT_PARA_USER_ID);

        AsyncHttpClient httpClient=new AsyncHttpClient(getApplicationContext());
        httpClient.getRequest("/users/" + user_id, null, new AsyncHttpClient.ResponseHandler() {
            @Override
            public void finish() {

            }

            @Override
            public void success(int statusCode, String responseObj) {
                LogUtils.i(responseObj);
                // The whole response body is parsed. The fields shown below come from the user
                // object inside it.
                StudentModel studentModel = StudentModel.getData(responseObj, StudentModel.class);
                final Student student = studentModel.getUser();

                // The medium avatar is shown here, while the tap handler passes the large URL, so
                // the full-screen view uses the larger image.
                ImageLoader.getInstance().displayImage(student.getAvatar_url_medium(), avatar);
                avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(StudentDetailActivity.this, AUILSampleActivity.class);
                        intent.putExtra("url", student.getAvatar_url_lagre());
                        startActivity(intent);
                    }
                });

                nickname.setText(student.getNickname());
                // The province and city are joined with a single space, for example "Zhejiang
                // Hangzhou".
                province.setText(student.getProvince() + " " + student.getCity());
                subject.setText(student.getSubject());
                intro.setText(student.getIntro());
                contact.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ACTION_DIAL only opens the dialer with the number filled in. The user
                        // still has to place the call, so no call permission is needed.
                        Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + "12345678900"));
                        startActivity(intent);
                    }
                });
            }
        });
    }
}
