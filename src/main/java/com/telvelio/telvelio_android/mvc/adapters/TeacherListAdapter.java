/*
 * Supplies a RecyclerView with Teacher rows and implements IDataAdapter so a paging helper can
 * hand over each loaded page. notifyDataChanged resets or extends the users list and redraws
 * everything. onBindViewHolder shows the avatar, nickname, nationality and subject. A row tap
 * opens the login screen if the account is logged out, or the teacher detail screen with the
 * teacher's id.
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
import com.telvelio.telvelio_android.mvc.enties.primitive.Teacher;
import com.telvelio.telvelio_android.ui.activity.Login.LoginActivity;
import com.telvelio.telvelio_android.ui.activity.TeacherDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class TeacherListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IDataAdapter<List<Teacher>> {
    /**
     * Shared by binding, item count and click handling; getData exposes this same instance.
     */
    private List<Teacher> users = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Used to start the login or detail activity and to look up the login state.
     */
    Context context;


    public TeacherListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false keeps the layout params from item_teacher_list
        // while leaving attachment to RecyclerView.
        return new TeacherViewHolder(inflater.inflate(R.layout.item_teacher_list, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TeacherViewHolder viewHolder = (TeacherViewHolder) holder;
        // The position indexes users directly; the list must not change without notifyDataChanged
        // or positions drift.
        Teacher teacher = users.get(position);
        ImageLoader.getInstance().displayImage(teacher.getAvatar_url_medium(), viewHolder.avatar);
        viewHolder.nickname.setText(teacher.getNickname());
        viewHolder.nationality.setText(teacher.getNationality());
        viewHolder.subject.setText(teacher.getSubject());

    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @Override
    public void notifyDataChanged(List<Teacher> data, boolean isRefresh) {
        // A refresh empties the list before adding; a load-more keeps earlier rows, so 10 existing
        // rows and 10 new ones give 20.
        if (isRefresh)
            users.clear();
        users.addAll(data);
        // Redraws every row instead of only the inserted range.
        notifyDataSetChanged();
    }

    @Override
    public List<Teacher> getData() {
        return users;
    }

    @Override
    public boolean isEmpty() {
        return users.isEmpty();
    }

    private class TeacherViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView avatar;
        private TextView nickname;
        private TextView nationality;
        private TextView subject;


        public TeacherViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.avatar);
            nickname = (TextView) itemView.findViewById(R.id.nickname);
            nationality = (TextView) itemView.findViewById(R.id.nationality);
            subject = (TextView) itemView.findViewById(R.id.subject);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Logged-out users go to the login screen and no teacher is opened.
            if (!AccountManager.getInstance(context).isLogin()) {
                context.startActivity(new Intent(context, LoginActivity.class));
            } else {
                // The holder's current position selects the teacher that was bound to this row.
                Teacher teacher = users.get(getPosition());
                Intent intent = new Intent(context, TeacherDetailActivity.class);
                // The detail screen receives the teacher's id under the user_id key.
                intent.putExtra("user_id", teacher.getId());
                context.startActivity(intent);
            }

        }
    }
}
