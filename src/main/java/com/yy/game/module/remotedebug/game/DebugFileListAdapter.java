/*
 * Backs an expandable list whose groups are directory names and whose children are the
 * DebugFileInfo entries stored under each name in a map. setData replaces both collections and
 * refreshes the list. Group and child rows recycle inflated views through holder objects kept in
 * the view tag. Each delete button stores the path of its current row in its own tag, so the
 * single click listener attached at inflation always reports the row now bound to it to the
 * FileActionListener.
 */
package com.yy.game.module.remotedebug.game;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.yy.base.utils.TimeUtils;
import com.yy.base.utils.YYFileUtils;
import com.yy.game.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description adapter of ExpandableListView to present files info
 */
public class DebugFileListAdapter extends BaseExpandableListAdapter {
    /**
     * Group order comes from this list, and each entry is also the key used to find that group's
     * children in childMap.
     */
    private final List<String> groupNames = new ArrayList<>();

    private final Map<String, List<DebugFileInfo>> childMap = new HashMap<>();

    /**
     * Both collections are cleared first, so a null argument leaves that side empty rather than
     * keeping old data. putAll copies only the map entries, so the child lists themselves stay
     * shared with the caller.
     */
    public void setData(List<String> titles, Map<String, List<DebugFileInfo>> fileMap) {
        groupNames.clear();
        childMap.clear();
        if (titles != null) {
            groupNames.addAll(titles);
        }
        if (fileMap != null) {
            childMap.putAll(fileMap);
        }
        notifyDataSetChanged();
    }

    private FileActionListener listener;

    public void setListener(FileActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getGroupCount() {
        return groupNames.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group name with no entry in the map counts as zero children, so the group row still
        // shows but cannot expand into rows.
        if (childMap.get(groupNames.get(groupPosition)) == null) {
            return 0;
        }
        return childMap.get(groupNames.get(groupPosition)).size();
    }

    public String getGroupName(int groupPosition) {
        return groupNames.get(groupPosition);
    }

    /**
     * Resolves the group name by position first, then indexes the list stored under that name.
     */
    public DebugFileInfo getFileInfo(int groupPosition, int childPosition) {
        return childMap.get(groupNames.get(groupPosition)).get(childPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupName(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getFileInfo(groupPosition, childPosition);
    }

    /**
     * Ids are plain positions and shift whenever setData changes the lists, which is why
     * hasStableIds reports false.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup viewGroup) {
        GroupViewHolder holder;
        // The listener is attached only when a view is first inflated. It reads the tag at click
        // time, so a recycled view reports the group it currently shows, not the one it was
        // created for.
        if (convertView == null) {
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_env_game_exlist_group, viewGroup, false);
            holder = new GroupViewHolder(convertView);
            convertView.setTag(holder);
            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String groupPath = (String) view.getTag();
                    if (listener != null) {
                        listener.onDeleteDir(groupPath);
                    }
                }
            });
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        String groupName = getGroupName(groupPosition);
        holder.pathView.setText(groupName);
        // The tag is refreshed on every bind, and the click listener depends on it being current.
        holder.deleteView.setTag(groupName);

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup viewGroup) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_env_game_exlist_item, viewGroup, false);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String filePath = (String) view.getTag();
                    if (listener != null) {
                        listener.onDeleteFile(filePath);
                    }
                }
            });
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        DebugFileInfo fileInfo = getFileInfo(groupPosition, childPosition);
        String pathText = fileInfo.path;
        holder.pathView.setText(pathText);
        holder.versionView.setText("version: " + fileInfo.version);
        // The byte size is turned into megabytes for display through YYFileUtils.
        holder.sizeView.setText("size: " + YYFileUtils.getFileSizeInMBytes(fileInfo.size));
        holder.timeView.setText(TimeUtils.getTimeStringFromMillis(fileInfo.modifyTime));
        // The delete path is the group name followed directly by the file path, with no separator
        // added. For example, group "/sdcard/game/" and path "a.js" give "/sdcard/game/a.js".
        holder.deleteView.setTag(getGroupName(groupPosition) + pathText);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches the two lookups for a group row so that recycled views skip findViewById.
     */
    private static class GroupViewHolder {
        private TextView pathView;
        private TextView deleteView;

        GroupViewHolder(View parent) {
            pathView = parent.findViewById(R.id.dir_path);
            deleteView = parent.findViewById(R.id.delete);
        }
    }

    /**
     * The child layout reuses the dir_path and delete ids of the group layout, plus three extra
     * text fields.
     */
    private static class ChildViewHolder {
        private TextView pathView;
        private TextView deleteView;
        private TextView versionView;
        private TextView timeView;
        private TextView sizeView;

        ChildViewHolder(View parent) {
            pathView = parent.findViewById(R.id.dir_path);
            deleteView = parent.findViewById(R.id.delete);
            versionView = parent.findViewById(R.id.version);
            timeView = parent.findViewById(R.id.time);
            sizeView = parent.findViewById(R.id.size);
        }
    }
}
