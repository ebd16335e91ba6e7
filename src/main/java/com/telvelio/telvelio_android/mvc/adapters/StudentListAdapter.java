/*
 * Supplies a RecyclerView with Student rows and implements IDataAdapter so a paging helper can
 * push each loaded page in. notifyDataChanged replaces or extends the shared users list and
 * redraws. onBindViewHolder fills the avatar, nickname, location and subject from that list. A tap
 * on a row opens the login screen when nobody is logged in; otherwise it opens the student's
 * detail screen with that student's id.
 */
package com.telvelio.telvelio_android.mvc.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.shizhefei.mvc.IDataAdapter;
import com.telvelio.telvelio_android.AccountManager;
import com.telvelio.telvelio_android.R;
import com.telvelio.telvelio_android.mvc.enties.primitive.Student;
import com.telvelio.telvelio_android.ui.activity.Login.LoginActivity;
import com.telvelio.telvelio_android.ui.activity.StudentDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class StudentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IDataAdapter<List<Student>> {

    /**
     * This list is used for binding, counting and click lookup. getData returns this same
     * instance, not a copy.
     */
    private List<Student> users = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Used to start activities from row clicks and to look up the login state.
     */
    private Context context;


    public StudentListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the item layout's params apply while
        // RecyclerView attaches the view itself.
        return new StudentViewHolder(inflater.inflate(R.layout.item_student_list, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StudentViewHolder viewHolder = (StudentViewHolder) holder;
        Student student = users.get(position);
        ImageLoader.getInstance().displayImage(student.getAvatar_url_medium(), viewHolder.avatar);
        viewHolder.nickname.setText(student.getNickname());
        // Province and city are joined by one space, so province A and city B show as "A B".
        viewHolder.province.setText(student.getProvince() + " " + student.getCity());
        viewHolder.subject.setText(student.getSubject());

    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @Override
    public void notifyDataChanged(List<Student> data, boolean isRefresh) {
        // A refresh drops the old rows first; otherwise the page is appended, so 10 rows plus a
        // 10-row page gives 20.
        if (isRefresh)
            users.clear();
        users.addAll(data);
        // Redraws the whole list, since no changed range is reported.
        notifyDataSetChanged();
    }

    @Override
    public List<Student> getData() {
        return users;

    }

    @Override
    public boolean isEmpty() {
        return users.isEmpty();
    }


    private class StudentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView avatar;
        private TextView nickname;
        private TextView province;
        private TextView subject;


        public StudentViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.avatar);
            nickname = (TextView) itemView.findViewById(R.id.nickname);
            province = (TextView) itemView.findViewById(R.id.province);
            subject = (TextView) itemView.findViewById(R.id.subject);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Login is checked at tap time, so a row stays clickable while logged out and leads to
            // the login screen instead.
            if (!AccountManager.getInstance(context).isLogin()) {
                context.startActivity(new Intent(context, LoginActivity.class));
            } else {
                // The holder's position indexes users directly because rows are bound in list
                // order.
                Student student = users.get(getPosition());
                Intent intent = new Intent(context, StudentDetailActivity.class);
                // The detail screen receives the student's id under the user_id key.
                intent.putExtra("user_id", student.getId());
                context.startActivity(intent);
            }

        }
    }
}
