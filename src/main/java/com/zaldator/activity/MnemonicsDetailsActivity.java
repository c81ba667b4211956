/*
 * Shows the mnemonic list passed from MnemonicsActivity in a horizontal list, starting at the
 * tapped index, with previous and next buttons to step through it. The list arrives as a JSON
 * Intent extra decoded with Gson, and the start index arrives as an int extra. currentPosition
 * records the index shown so that each button knows where to move.
 */
package com.zaldator.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldator.R;
import com.zaldator.adapter.MnemonicsDetailAdapter;
import com.zaldator.model_resposne.MnemonicsResponse;
import com.zaldator.utils.CustomLinearLayoutManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class MnemonicsDetailsActivity extends AppCompatActivity implements View.OnClickListener {

    private Context context;
    private RecyclerView rvMnemonicsDetails;
    private List<MnemonicsResponse.Mnemonic> mnemonicData;
    private MnemonicsDetailAdapter adapter;
    /**
     * Only the buttons change currentPosition, and totalSize is fixed once the list is decoded.
     */
    private int currentPosition, totalSize;
    private AppCompatImageView ivPrevious, ivNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mnemoncs_detail);
        context = this;
        findViewById();
    }

    private void findViewById() {
        rvMnemonicsDetails = findViewById(R.id.rv_mnemonics_detail);
        rvMnemonicsDetails.setLayoutManager(new CustomLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rvMnemonicsDetails.setHasFixedSize(true);
        Gson gson = new Gson();
        String source = getIntent().getStringExtra("MnemonicsResponse");
        // Defaults to the first item when no position is passed.
        int position = getIntent().getIntExtra("position", 0);
        // The TypeToken keeps the element type, so Gson builds Mnemonic objects instead of generic
        // maps.
        mnemonicData = gson.fromJson(source, new TypeToken<List<MnemonicsResponse.Mnemonic>>() {
        }.getType());
        adapter = new MnemonicsDetailAdapter(context, mnemonicData);
        rvMnemonicsDetails.setAdapter(adapter);
        rvMnemonicsDetails.scrollToPosition(position);
        currentPosition = position;
        totalSize = mnemonicData.size();
        ivPrevious = findViewById(R.id.iv_prev);
        ivNext = findViewById(R.id.iv_next);
        ivPrevious.setOnClickListener(this);
        ivNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_prev:
                decrementAdapterPosition();
                break;
            case R.id.iv_next:
                incrementAdapterPosition();
                break;
        }
    }

    private void decrementAdapterPosition() {
        // Stops at the first item: at index 0 the previous button does nothing.
        if (currentPosition != 0) {
            rvMnemonicsDetails.scrollToPosition(currentPosition - 1);
            currentPosition--;
        }
    }

    private void incrementAdapterPosition() {
        // Stops at the last item: with 4 items, index 3 makes the next button do nothing.
        if (currentPosition != totalSize - 1) {
            rvMnemonicsDetails.scrollToPosition(currentPosition + 1);
            currentPosition++;
        }
    }
}
