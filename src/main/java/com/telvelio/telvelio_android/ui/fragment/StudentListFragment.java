/*
 * Shows a pull-to-refresh list of students. onCreateView sets the host activity's title, hides its
 * right button, then sets up a RecyclerView with a vertical linear layout and black dividers. An
 * MVCUltraHelper built on the pull-to-refresh frame connects a student data source to a list
 * adapter and starts the first load. onDestroyView releases the helper.
 */
package com.telvelio.telvelio_android.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.shizhefei.mvc.MVCHelper;
import com.telvelio.telvelio_android.R;
import com.telvelio.telvelio_android.mvc.MVCUltraHelper;
import com.telvelio.telvelio_android.mvc.adapters.StudentListAdapter;
import com.telvelio.telvelio_android.mvc.datasource.StudentDataSource;
import com.telvelio.telvelio_android.mvc.enties.primitive.Student;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.List;

public class StudentListFragment extends BaseFragment {
	private MVCHelper<List<Student>> listViewHelper;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		left_icon = (ImageView) getActivity().findViewById(R.id.left_icon);
		left_icon.setVisibility(View.INVISIBLE);
		mid_title = (TextView) getActivity().findViewById(R.id.mid_title);
		mid_title.setText("学生列表");
		right_button = (Button) getActivity().findViewById(R.id.right_button);
		// MyFragment makes this shared button visible, so it is hidden again here. GONE also
		// removes the space it takes up.
		right_button.setVisibility(View.GONE);

		View view = inflater.inflate(R.layout.fragment_student_list, null);

		PtrClassicFrameLayout mPtrFrameLayout = (PtrClassicFrameLayout) view
				.findViewById(R.id.rotate_header_list_view_frame);

		RecyclerView recyclerView = (RecyclerView) view
				.findViewById(R.id.recyclerView);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()
				.getApplicationContext()));
		recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(
				getActivity()).color(Color.BLACK).build());

		// The helper wraps the pull-to-refresh frame, not the RecyclerView. The data source and
		// adapter are set before refresh() starts the first load.
		listViewHelper = new MVCUltraHelper<List<Student>>(mPtrFrameLayout);
		listViewHelper.setDataSource(new StudentDataSource(getActivity()));
		listViewHelper.setAdapter(new StudentListAdapter(getActivity()));
		listViewHelper.refresh();

		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Each onCreateView builds a new helper, so the old one is released whenever the view is
		// torn down.
		listViewHelper.destory();
	}
}
