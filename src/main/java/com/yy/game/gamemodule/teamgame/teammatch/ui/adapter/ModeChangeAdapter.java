/*
 * Shows a list of game modes in which each row's text color marks whether the mode can be chosen,
 * judged against the team's current player count and the mode's own availability, and reports taps
 * to a listener. setModes replaces the list and redraws it. Each bound row keeps its position as a
 * view tag, and onClick reads that tag back to find the mode to report.
 */
package com.yy.game.gamemodule.teamgame.teammatch.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.yy.game.R;
import com.yy.hiyo.game.base.gamemode.GameModeInfo;

import java.util.ArrayList;
import java.util.List;

public class ModeChangeAdapter extends RecyclerView.Adapter<ModeChangeAdapter.ModeViewHolder>
        implements View.OnClickListener {
    public interface OnModeClickListener {
        void onModeClick(@NonNull GameModeInfo mode);
    }

    public static class ModeViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;

        public ModeViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
        }

        /**
         * Example: with 3 players in the team, a mode for 2 gets the dimmed color at once,
         * whatever isAvail says; a mode for 3 passes, since 3 > 3 is false, and is then colored by
         * isAvail alone.
         */
        public void bind(GameModeInfo mode, int currentPlayers) {
            nameView.setText(mode.getName());
            if (currentPlayers > mode.getPlayerCount()) {
                // if the mode's player count is smaller than current players in team,
                // it should not be selected.
                nameView.setTextColor(0xff999999);
                return;
            }
            if (!mode.isAvail()) {
                // unavailable modes cannot be selected
                nameView.setTextColor(0xff999999);
            } else {
                nameView.setTextColor(0xff0b0505);
            }
        }
    }

    private List<GameModeInfo> modes = new ArrayList<>();

    private OnModeClickListener selectListener;

    private int currentPlayers = 0;

    @NonNull
    @Override
    public ModeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.view_mode_change_list_item, parent, false);
        return new ModeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ModeViewHolder holder, int position) {
        if (position < 0 || position >= modes.size()) return;
        holder.bind(modes.get(position), currentPlayers);
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return modes.size();
    }

    public void setModes(List<GameModeInfo> modes) {
        this.modes.clear();
        if (modes != null) {
            this.modes.addAll(modes);
        }
        notifyDataSetChanged();
    }

    public void setSelectListener(OnModeClickListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Stores the count without notifying the list, so rows already bound keep their colors until
     * they are rebound, for example by the next setModes.
     */
    public void setCurrentPlayers(int currentPlayers) {
        this.currentPlayers = currentPlayers;
    }

    @Override
    public void onClick(View v) {
        // The tag holds the position saved at bind time, and the bounds are checked again because
        // the list may have changed since. Coloring is the only effect of the checks in bind, so a
        // tap on a dimmed row still reaches the listener.
        if (v.getTag() instanceof Integer) {
            int position = (Integer) v.getTag();
            if (position < 0 || position >= modes.size()) return;
            if (selectListener != null) {
                GameModeInfo mode = modes.get(position);
                selectListener.onModeClick(mode);
            }
        }
    }
}
