/*
 * One page of module icons laid out in a grid with four columns. A tap looks up the item's layout
 * position, takes the model at that index and opens the module through ExamTypeNavigator, passing
 * the model's module, its title and the hosting MainActivity.
 */
package com.prisavan.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prisavan.R;
import com.prisavan.activities.MainActivity;
import com.prisavan.bean.Model;
import com.prisavan.utils.ExamTypeNavigator;

import java.util.ArrayList;
import java.util.List;

import adapter.IconAdapter;

@SuppressLint("ValidFragment")
public class IconPageFragment extends BaseFragmentNew {

    private RecyclerView iconList;
    private IconAdapter iconAdapter;
    private List<Model> models;
    private MainActivity mainActivity;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_icon_page, null);
        // Read back from the arguments, which a recreated page keeps.
        models = (List<Model>) getArguments().getSerializable("models");
        mainActivity = (MainActivity) getActivity();
        iconList = view.findViewById(R.id.icon_rv);
        // Four columns, so 10 models fill rows of 4, 4 and 2.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        iconList.setLayoutManager(gridLayoutManager);
        iconAdapter = new IconAdapter(models);
        iconList.setAdapter(iconAdapter);
        iconAdapter.notifyDataSetChanged();
        iconAdapter.setOnItemClickListener(new IconAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v) {
                // The layout position maps straight onto models, because the adapter was built
                // from that same list.
                int position = iconList.getChildLayoutPosition(v);
                new ExamTypeNavigator(models.get(position).getModule(), models.get(position).getTitle(),
                        mainActivity).open();
            }

            @Override
            public void onItemLongClick(View v) {

            }
        });
        return view;
    }

    /**
     * When the system recreates this fragment it uses this constructor; models come back from the
     * arguments and the activity from getActivity.
     */
    public IconPageFragment() {

    }

    /**
     * The models are also kept in the arguments, so they are restored when the fragment is
     * recreated.
     */
    @SuppressLint("ValidFragment")
    public IconPageFragment(List<Model> models, MainActivity mainActivity) {
        this.models = models;
        this.mainActivity = mainActivity;
        Bundle args = new Bundle();
        // Stores an ArrayList copy because putSerializable needs a Serializable value and the List
        // interface is not one. Each Model must be Serializable as well. The field keeps the list
        // that was passed in.
        args.putSerializable("models", new ArrayList<>(models));
        setArguments(args);

    }
}
