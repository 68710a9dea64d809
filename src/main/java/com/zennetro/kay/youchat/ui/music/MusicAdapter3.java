/*
 * Binds a list of MusicData records to list rows showing each track's name and singer with a play
 * button. setData must run before the list asks for rows, because getCount and getView read the
 * stored list and activity directly, and dataManager is filled in by MusicAdapterMembersInjector.
 * Pressing play hands mp3 and lyric paths, built from the track name, back to the
 * SearchMusicActivity host. It then stamps the matching stored MusicData with the current time in
 * a Realm transaction, and any failure is printed and reported to CrashManager.
 */
package com.zennetro.kay.youchat.ui.music;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solriren.library.database.RealmManager;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.relam.MusicData;
import com.zennetro.kay.youchat.thirdplatform.crash.CrashManager;
import com.zennetro.kay.youchat.utils.StorageHelper;
import com.zennetro.kay.youchat.utils.NoDoubleClickListener;

import io.realm.Realm;

import java.util.List;

import javax.inject.Inject;

public class MusicAdapter3 extends BaseAdapter {

	@Inject
	RealmManager dataManager;
	List<MusicData> items;
	Activity activity;
	
	/**
	 * Both paths are built once, when the adapter is constructed, from the storage root at that
	 * moment; a root of "/sdcard" gives "/sdcard/Tunebox/Music".
	 */
	String musicPath = StorageHelper.getInstance().getStoragePath() + "/Tunebox" + "/Music";//音乐MP3的存放路径
	String lyricPath = StorageHelper.getInstance().getStoragePath() +"/Tunebox"+ "/Lyric";//歌词的存放路径

	@Inject
	public MusicAdapter3() {
	}

	public void setData(List<MusicData> totalData, Activity activity) {
		// Keeps the caller's list itself, so later changes to that list show up in the rows.
		this.items = totalData;
		this.activity = activity;
	}
	
	public int getCount() {
		return items.size();
	}

	/**
	 * Returns the boxed position rather than the MusicData at it; getItemId likewise uses the
	 * position as the id.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public static class ViewHolder {
		TextView nameView;
		TextView singerView;
		TextView playView;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// No recycled row means inflating music_item and looking up the views once; a recycled row
		// brings its holder back through the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(activity,
					R.layout.music_item, null);

			holder.nameView = (TextView) convertView
					.findViewById(R.id.music_name);
			holder.singerView = (TextView) convertView
					.findViewById(R.id.music_player);
			holder.playView = (TextView) convertView
					.findViewById(R.id.play_music);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.nameView.setText(items.get(position).getName());
		holder.singerView.setText(items.get(position).getSinger());
		// Visibility and the click listener are reset on every bind because a recycled row still
		// carries whatever the previous position set.
		holder.playView.setVisibility(View.VISIBLE);
		holder.playView.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				// For a track named "Song" this passes musicPath + "/Song.mp3" and lyricPath +
				// "/Song.lrcx", and it does so before the Realm write.
				try {
					((SearchMusicActivity)activity).finishWithResult(musicPath+"/"+items.get(position).getName() + ".mp3",
							lyricPath+"/"+items.get(position).getName() + ".lrcx");
					// stores the time the track was picked
					dataManager.getRealm().executeTransaction(new Realm.Transaction() {
						@Override
						public void execute(Realm realm) {
							// Looks the record up by id, not by list position, and writes the
							// current time in epoch milliseconds.
							realm.where(MusicData.class).equalTo("id",items.get(position).getId()).findFirst().setMusicPlayTime(System.currentTimeMillis());
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					CrashManager.getInstance().reportException(e);
				}
			}
		});
		return convertView;
	}
}
