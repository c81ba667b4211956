/*
 * Shows the transcript entries of a video or T&D video and forwards a tapped entry's time to the
 * host activity. `onCreate` parses the JSON argument and builds one list of
 * `SingleVideoResponse.VideoTranscript`, copying T&D entries into that type field by field so a
 * single adapter serves both kinds. `findViewById` binds that list to a `VideoTranscriptAdapter`
 * and toggles the empty-state label. Taps come back through `videoTranscriptOnClick` and are
 * passed to the activity's `sendTranscriptTime`, so the host activity must implement
 * `VideoTranscriptOnListener`.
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
import com.zaldator.adapter.VideoTranscriptAdapter;
import com.zaldator.customview.CustomFontTextView;
import com.zaldator.interfaces.VideoTranscriptOnClick;
import com.zaldator.model_resposne.SingleTDVideoResponse;
import com.zaldator.model_resposne.SingleVideoResponse;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class VideoTranscriptFragment extends Fragment implements VideoTranscriptOnClick {

    /*
     * init
     * */
    private View view;
    private Context context;
    private SingleVideoResponse singleVideoResponse;
    private SingleTDVideoResponse singleTDVideoResponse;
    private RecyclerView rvTranscript;
    private CustomFontTextView tvNullData;
    private String videoType;
    /**
     * Filled once in `onCreate` and never changed afterwards. The adapter and the empty-state
     * check both read it.
     */
    private List<SingleVideoResponse.VideoTranscript> videoTranscriptDataList;
    private VideoTranscriptAdapter adapter;

    public VideoTranscriptFragment() {
        // Required empty public constructor
    }

    public static VideoTranscriptFragment newInstance(String videoData, String videoType) {
        VideoTranscriptFragment fragment = new VideoTranscriptFragment();
        Bundle args = new Bundle();
        args.putString("videoData", videoData);
        args.putString("videoType", videoType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The new list is kept only on the T&D path. The video path replaces it with the list
            // taken from the parsed response.
            videoTranscriptDataList = new ArrayList<>();
            videoType = getArguments().getString("videoType");
            String strData = getArguments().getString("videoData");
            Gson gson = new Gson();
            if (videoType.equalsIgnoreCase("video")) {
                singleVideoResponse = gson.fromJson(strData, SingleVideoResponse.class);
                videoTranscriptDataList = singleVideoResponse.getVideo().getVideoTranscript();
            } else {
                singleTDVideoResponse = gson.fromJson(strData, SingleTDVideoResponse.class);
                // Only the public id, title, duration and video public id are copied into the
                // shared transcript type.
                for (int i = 0; i < singleTDVideoResponse.getTAndD().getVideoTranscript().size(); i++) {
                    SingleTDVideoResponse.VideoTranscript videoTranscript = singleTDVideoResponse.getTAndD().getVideoTranscript().get(i);
                    SingleVideoResponse.VideoTranscript videoTranscript1 = new SingleVideoResponse.VideoTranscript();
                    videoTranscript1.setPublicId(videoTranscript.getPublicId());
                    videoTranscript1.setTitle(videoTranscript.getTitle());
                    videoTranscript1.setVideoDuration(videoTranscript.getVideoDuration());
                    videoTranscript1.setVideoPublicId(videoTranscript.getVideoPublicId());
                    videoTranscriptDataList.add(videoTranscript1);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_video_transcript, container, false);

        findViewById(view);

        return view;
    }


    private void findViewById(View view) {
        rvTranscript = view.findViewById(R.id.rv_transcript);
        tvNullData = view.findViewById(R.id.null_transcript);
        // The adapter receives this fragment as its click callback, so taps arrive in
        // `videoTranscriptOnClick`.
        rvTranscript.setLayoutManager(new LinearLayoutManager(context));

        adapter = new VideoTranscriptAdapter(context, videoTranscriptDataList,
                VideoTranscriptFragment.this);
        rvTranscript.setAdapter(adapter);

        // An empty list shows the null-data label, and any entry hides it.
        if (videoTranscriptDataList.size() == 0) {
            tvNullData.setVisibility(View.VISIBLE);
        } else {
            tvNullData.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        try {
            // The cast happens on attach, so a host activity without the interface fails at once
            // with a clearer `ClassCastException` message, not later on the first tap.
            listener = (VideoTranscriptOnListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString()
                    + " must implement VideoTranscriptOnListener");
        }
    }

    private VideoTranscriptOnListener listener;

    public interface VideoTranscriptOnListener {
        void sendTranscriptTime(long time);
    }

    @Override
    public void videoTranscriptOnClick(long time) {
        // Passes the tapped time straight to the activity. `listener` is set in `onAttach`, which
        // runs before any view or click exists.
        listener.sendTranscriptTime(time);
    }
}
