/*
 * Shows a list of FileInfo rows with an icon, name, time and checkbox, and toggles a row's
 * selected flag when it is tapped. The rows live in one data list that setDate refills and the
 * adapter reads; getSelectFile filters that list for flagged entries. setDate may arrive before
 * the view exists, so refresh only touches the adapter and empty label once onCreateView has made
 * them, and onCreateView refreshes again to show data already set.
 */
package file.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivefen.student.R;

import java.util.ArrayList;
import java.util.List;

import file.model.FileInfo;
import file.utils.FileUtil;

/**
 * 一类文件的列表；点击一行切换选中，getSelectFile 返回选中的文件
 */
public class FolderDataFragment extends Fragment {
    /**
     * This list is only ever cleared and refilled, never replaced, so the adapter always reads the
     * same list.
     */
    private final List<FileInfo> data = new ArrayList<>();
    private FileAdapter adapter;
    private TextView tvEmpty;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_folder_data, container, false);
        ListView listView = view.findViewById(R.id.lv_file);
        tvEmpty = view.findViewById(R.id.tv_empty);
        adapter = new FileAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The flag is flipped on the FileInfo object itself, so any list holding that
                // object sees the change.
                FileInfo info = data.get(position);
                info.setSeclect(!info.isSeclect());
                adapter.notifyDataSetChanged();
            }
        });
        refresh();
        return view;
    }

    /** 换上新的文件列表 */
    public void setDate(List<FileInfo> files) {
        // Entries are copied in; a null list just empties the view.
        data.clear();
        if (files != null) {
            data.addAll(files);
        }
        refresh();
    }

    public List<FileInfo> getSelectFile() {
        List<FileInfo> selected = new ArrayList<>();
        for (FileInfo info : data) {
            if (info.isSeclect()) {
                selected.add(info);
            }
        }
        return selected;
    }

    private void refresh() {
        // adapter is null until onCreateView runs; data set before then is shown when it does.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            tvEmpty.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    private class FileAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public FileInfo getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are recycled, and every field, including the checkbox, is overwritten
                // below, so no state carries over from a row's previous use.
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_folder_file, parent, false);
            }
            FileInfo info = getItem(position);
            ((ImageView) convertView.findViewById(R.id.iv_icon)).setImageResource(FileUtil.getFileTypeImageId(parent.getContext(), info.getFilePath()));
            ((TextView) convertView.findViewById(R.id.tv_name)).setText(info.getFileName());
            ((TextView) convertView.findViewById(R.id.tv_time)).setText(info.getTime());
            ((CheckBox) convertView.findViewById(R.id.cb_select)).setChecked(info.isSeclect());
            return convertView;
        }
    }
}
