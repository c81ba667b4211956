/*
 * Holds a vertical list of past MCQ entries. onCreateView inflates the layout, and findViewById
 * builds an in-memory list of seven MCQModel entries and gives the RecyclerView a
 * LinearLayoutManager. The Context captured in onAttach is used for the layout manager and cleared
 * in onDestroy.
 */
package com.zaldator.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldator.R;
import com.zaldator.adapter.PastMCQAdapter;
import com.zaldator.model.MCQModel;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 */
public class FragmentMCQALL extends Fragment {
    // region Member Variables
    private Context context;
    private View view;
    private RecyclerView rvMCQ;
    /**
     * Rebuilt on every onCreateView, so after each view creation it holds exactly seven entries
     * rather than accumulating more.
     */
    private ArrayList<MCQModel> arrayListPastMcq;
    private PastMCQAdapter pastMCQAdapter;

    // endregion
    public FragmentMCQALL() {
        // Required empty public constructor
    }

    /**
     * fragment using this method to create a newInstance
     * of FragmentMCQALL.
     *
     * @return FragmentMCQALL
     */
    public static FragmentMCQALL newInstance() {
        FragmentMCQALL fragment = new FragmentMCQALL();
        Bundle args = new Bundle();
        // newInstance takes no parameters, so the bundle stays empty; attaching it only means
        // getArguments() returns a non-null bundle.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_mcq_all, container, false);
        findViewById(view);
        return view;
    }

    private void findViewById(View view) {
        arrayListPastMcq = new ArrayList<>();
        arrayListPastMcq.add(new MCQModel("01   Neet Jan 2020", "", "", ""));
        arrayListPastMcq.add(new MCQModel("01   Neet Jan 2020", "", "", ""));
        arrayListPastMcq.add(new MCQModel("01   Neet Jan 2020", "", "", ""));
        arrayListPastMcq.add(new MCQModel("01   Neet Jan 2020", "", "", ""));
        arrayListPastMcq.add(new MCQModel("01   Neet Jan 2020", "", "", ""));
        arrayListPastMcq.add(new MCQModel("01   Neet Jan 2020", "", "", ""));
        arrayListPastMcq.add(new MCQModel("01   Neet Jan 2020", "", "", ""));
        rvMCQ = view.findViewById(R.id.rv_mcq);
        // context is available here because onAttach runs before onCreateView.
        rvMCQ.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the reference drops the fragment's hold on the host context once the fragment
        // is destroyed.
        context = null;
    }
}
