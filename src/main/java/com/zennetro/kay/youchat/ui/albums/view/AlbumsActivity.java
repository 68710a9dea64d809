/*
 * Lets the user pick images from the device's MediaStore, either one at a time or several up to a
 * limit, and returns the chosen file paths to the caller as a result. A worker thread scans every
 * image into an all-pictures folder and one folder per parent directory, then hands those lists to
 * the main thread, where a folder list and a photo grid render whichever folder is current. One
 * shared selection list is read and changed by the grid, the full-screen preview dialog and the
 * camera flow. The first grid cell launches the camera, and a captured photo is returned at once
 * together with anything already picked.
 */
package com.zennetro.kay.youchat.ui.albums.view;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.solriren.library.Logger;
import com.solriren.library.glide.ImageLoader;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.ui.BaseActivity;
import com.zennetro.kay.youchat.ui.albums.component.DaggerAlbumsComponent;
import com.zennetro.kay.youchat.ui.albums.presenter.AlbumsPresenter;
import com.zennetro.kay.youchat.widget.BaseDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * Android 相册
 */
public class AlbumsActivity extends BaseActivity implements AlbumsView {

    /**
     * initUIAndListener calls setView on this presenter, so injection must already have filled it
     * by then.
     */
    @Inject
    AlbumsPresenter presenter;

    private Context activity;//当前activity

    private ContentResolver contentResolver; //获取内存相册内容

    /**
     * Index 0 is always allFolder, added in initViews; the scanned directory folders are appended
     * after it on the main thread.
     */
    private ArrayList<AlbumFolder> folders = new ArrayList<>(); //相册文件夹
    /**
     * Maps a directory's absolute path to its index in the scan's folder list. It is only used while loadPhotos
     * runs and is set to null when that scan ends.
     */
    private HashMap<String, Integer> folderIndexByPath = new HashMap<>(); //文件夹路径:文件夹列组中的位置
    /**
     * The folder the grid shows and the folder list ticks; DirAdapter compares it by reference.
     */
    private AlbumFolder currentFolder;//被选中文件夹
    private AlbumFolder allFolder;//所有图片

    /**
     * Shared selection in the order picked; this exact list is put into the result intent.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>(); //已选中图片

    /**
     * Read from "intent_max_num", defaulting to 1; every path that adds to the selection checks
     * against it.
     */
    private int maxNum = 1; //可选择图片的最大数量
    /**
     * Read from "selected_type", defaulting to 1; in single mode a photo tap finishes at once, in
     * multi mode each cell gets a check area and the finish and preview buttons show.
     */
    private int selectType = 1; //选择类型 0：多选 1：单选
    /**
     * Copy of selectedPaths taken when a preview opens, so a type-1 pager keeps its pages while
     * the selection changes underneath it.
     */
    private List<String> previewPaths; //预览图片全集

    private GridView photoGrid; //图片列表
    private ListView dirListView; // 文件夹列表
    private Button selectButton;// 选择文件夹按钮
    private Button okButton, previewButton;//选择完成，预览

    private PhotoAdapter photoAdapter;
    private DirAdapter dirAdapter;
    /**
     * Page the preview pager is on; the checkbox listener uses it to find which path to add or
     * remove.
     */
    private int previewIndex = 0; //当前显示第几张大图
    private ProgressDialog progressDialog;//弹出对话框
    /**
     * Set by createPhotoUri before the camera starts; onActivityResult returns it as the picked
     * photo.
     */
    private String cameraPhotoPath = null;//相机拍摄照片路径


    @Override
    public int initContentView() {
        // A window feature can only be requested before a content view is set, so it is requested
        // here, before the layout id is handed back.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.activity_albums;
    }

    @Override
    public void initInjector() {
        DaggerAlbumsComponent.builder().appComponent(getAppComponent()).activityModule(getActivityModule()).build().inject(this);
    }

    @Override
    public void initUIAndListener() {
        ButterKnife.bind(this);
        presenter.setView(this);

        // With no extras the screen is single-select with a limit of one photo.
        maxNum = getIntent().getIntExtra("intent_max_num", 1);
        selectType = getIntent().getIntExtra("selected_type", 1);
        activity = this;
        contentResolver = getContentResolver();
        initViews();

    }//启动相册
    /**
     * Builds the views for the chosen mode and starts the scan; until the scan hands its lists
     * over, the grid shows only the camera cell and the folder list only the all-pictures entry.
     */
    private void initViews() {
        allFolder = new AlbumFolder();
        allFolder.setPath(getString(R.string.txt_all_picture));
        currentFolder = allFolder;
        folders.add(allFolder);
        okButton = (Button) findViewById(R.id.btn_ok);
        previewButton = (Button) findViewById(R.id.preview_ok);
        okButton.setEnabled(false);
        previewButton.setEnabled(false);
        selectButton = (Button) findViewById(R.id.btn_select);

        // Single mode hides both buttons, since a tap on a photo finishes by itself.
        if (selectType == 1) {//单选
            okButton.setVisibility(View.GONE);
            previewButton.setVisibility(View.GONE);
        } else if (selectType == 0) {//多选
            // selectedPaths is still empty here, so both buttons show their plain labels; the
            // counted form appears once something is picked.
            okButton.setText(selectedPaths.size() > 0 ? getString(R.string.tip_achieve_rate) + "(" + selectedPaths.size() + "/" + maxNum + ")" : getString(R.string.tip_achieve_rate));
            previewButton.setText(selectedPaths.size() > 0 ? getString(R.string.ysf_picker_image_preview) + "(" + selectedPaths.size() + ")" : getString(R.string.ysf_picker_image_preview));
        }

        photoGrid = (GridView) findViewById(R.id.gridview);
        photoAdapter = new PhotoAdapter();
        photoGrid.setAdapter(photoAdapter);
        // Only the camera cell reacts here; photo cells get their own click listeners in
        // PhotoAdapter.getView.
        photoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    takePhoto();
                }


            }
        });

        dirListView = (ListView) findViewById(R.id.listview);
        dirAdapter = new DirAdapter();
        dirListView.setAdapter(dirAdapter);
        dirListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes folders directly because DirAdapter renders folders in
                // order; position 0 is the all-pictures folder.
                currentFolder = folders.get(position);
                Logger.logDebug(position + "-------" + currentFolder.getName() + "----" + currentFolder.photos.size());
                hideDirList();
                photoAdapter.notifyDataSetChanged();
                selectButton.setText(currentFolder.getName());
            }
        });

        // The MediaStore query can be slow, so it runs off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadPhotos();
                // The grid learns of the scanned photos on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        photoAdapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    /**
     * Runs on the worker thread. It reads every image's file path newest first, adds each to the
     * all-pictures list and groups it under its parent directory; because of the DESC order, the
     * first path seen for a directory, its newest image, becomes that folder's cover. For example
     * /a/x.jpg, /b/y.jpg, /a/z.jpg give folder /a with cover x and photos x, z, and folder /b with
     * cover y. Results stay in local lists until they are merged on the main thread, so the
     * adapters' lists change only there.
     */
    private void loadPhotos() {
        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projImage = {MediaStore.Images.Media.DATA};
        Cursor mCursor = contentResolver.query(mImageUri, projImage, "", null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        final List<String> allPhotos = new ArrayList<>();
        final List<AlbumFolder> found = new ArrayList<>();

        // A null cursor or an empty result skips the loop and leaves both local lists empty.
        if (mCursor != null && mCursor.moveToFirst()) {

            int columnIndex = mCursor.getColumnIndex(MediaStore.Images.Media.DATA);
            do {
                String path = mCursor.getString(columnIndex);
                allPhotos.add(path);

                File parentFile = new File(path).getParentFile();
                // A path with no parent still counts in the all-pictures list but joins no
                // directory folder.
                if (parentFile == null) {
                    continue;
                }

                String dir = parentFile.getAbsolutePath();

                AlbumFolder folder;
                // The first sighting of a directory creates its folder; later paths find it again
                // through the stored index.
                if (!folderIndexByPath.containsKey(dir)) {
                    folder = new AlbumFolder();
                    folder.setPath(dir);
                    folder.setCoverPath(path);
                    found.add(folder);
                    // This is the index of the folder just appended, i.e. found.size() - 1.
                    folderIndexByPath.put(dir, found.indexOf(folder));
                } else {
                    Integer integer = folderIndexByPath.get(dir);
                    folder = found.get(integer);
                }

                folder.photos.add(path);
            } while (mCursor.moveToNext());
        }

        if (mCursor != null) {
            mCursor.close();
        }
        // The lookup map is only needed during the scan, so it is released once the scan is done.
        folderIndexByPath = null;
        // allFolder is already at index 0, so the directory folders land after it in the folder
        // list.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                allFolder.photos.addAll(allPhotos);
                folders.addAll(found);
                dirAdapter.notifyDataSetChanged();
            }
        });
    }//加载全部图片

    /**
     * Toggles the folder list; VISIBLE is set before the slide-in so the list is drawn while it
     * moves, whereas hiding keeps it visible until the slide-out ends.
     */
    public void select(View v) {
        if (dirListView.getVisibility() == View.VISIBLE) {
            hideDirList();
        } else {
            dirListView.setVisibility(View.VISIBLE);
            showDirList();
            dirAdapter.notifyDataSetChanged();
        }
    }//点击文件夹

    /**
     * Back first closes an open folder list; otherwise it leaves with the show flag instead of a
     * selection.
     */
    @Override
    public void onBackPressedSupport() {
        if (dirListView.getVisibility() == View.VISIBLE) {
            hideDirList();
        } else {
            finishWithShowFlag();

        }
    }

    /**
     * Slides the list from one own height below its place up into position over 200 ms.
     */
    public void showDirList() {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(200);
        dirListView.startAnimation(animation);
    }//显示文件夹

    /**
     * Slides the list down by its own height and only sets it GONE when the animation ends, so it
     * stays drawn while moving out.
     */
    public void hideDirList() {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        animation.setDuration(200);
        dirListView.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dirListView.setVisibility(View.GONE);

            }
        });
    }//隐藏文件夹

    /**
     * Renders the shared folders list in order; the click listener reads folders by position, so
     * getItem and getItemId return placeholders.
     */
    class DirAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return folders.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @SuppressWarnings("ConstantConditions")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            DirViewHolder holder;
            // A new row inflates its layout and caches its child views in a holder kept as the
            // tag; a recycled row reads that holder back.
            if (convertView == null) {
                convertView = View.inflate(activity, R.layout.list_dir_item, null);
                holder = new DirViewHolder();
                holder.cover = (ImageView) convertView
                        .findViewById(R.id.id_dir_item_image);
                holder.nameText = (TextView) convertView
                        .findViewById(R.id.id_dir_item_name);
                holder.countText = (TextView) convertView
                        .findViewById(R.id.id_dir_item_count);
                holder.checkMark = (ImageView) convertView.findViewById(R.id.choose);
                convertView.setTag(holder);
            } else {
                holder = (DirViewHolder) convertView.getTag();
            }
            AlbumFolder folder = folders.get(position);

            ImageLoader.loadDefaultHallIconInActivity(getActivity(), folder.getCoverPath(), holder.cover);
            // The count is the folder's photo total followed by a unit string, e.g. 12 photos
            // shows 12 and then that string.
            holder.countText.setText(folder.photos.size() + getString(R.string.word_single_zhang));
            holder.nameText.setText(folder.getName());

            // Reference comparison, so only the exact current folder object shows the check mark.
            holder.checkMark.setVisibility(currentFolder == folder ? View.VISIBLE : View.GONE);
            return convertView;
        }

    }//文件夹适配器

    static class DirViewHolder {
        ImageView cover;
        TextView nameText;
        TextView countText;
        ImageView checkMark;
    }

    /**
     * One entry in the folder list: the directory path, a display name cut from it, the cover
     * image, and the image paths in scan order.
     */
    static class AlbumFolder {
        private String path;
        private String coverPath;
        private String name;
        public List<String> photos = new ArrayList<>(); //filePath

        /**
         * name keeps the last slash and everything after it, so "/sdcard/DCIM/Camera" gives
         * "/Camera".
         */
        public void setPath(String path) {
            this.path = path;
            int lastIndexOf = this.path.lastIndexOf("/");
            name = this.path.substring(lastIndexOf);
        }

        public String getCoverPath() {
            return coverPath;
        }

        public void setCoverPath(String coverPath) {
            this.coverPath = coverPath;
        }

        public String getName() {
            return name;
        }
    }//相片文件夹

    static class PhotoViewHolder {
        ImageView image;
        Button checkButton;
        RelativeLayout checkClickArea;
        RelativeLayout itemLayout;
        ImageView shade;
    }

    /**
     * Grid over currentFolder: position 0 is the camera cell and position n shows photo n - 1.
     */
    class PhotoAdapter extends BaseAdapter {
        /**
         * Reassigned on every getView call, so the click listeners capture what they need in
         * locals instead of reading this field later.
         */
        PhotoViewHolder holder = null;

        @Override
        public int getCount() {
            // One extra cell for the camera, so an empty folder still shows one cell.
            return currentFolder.photos.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @SuppressWarnings("ConstantConditions")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(activity, R.layout.grid_item_picture, null);
                holder = new PhotoViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.iv);
                holder.checkButton = (Button) convertView.findViewById(R.id.check);
                holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.rl_grid_item);
                holder.shade = (ImageView) convertView.findViewById(R.id.shade);
                holder.checkClickArea = (RelativeLayout) convertView.findViewById(R.id.check_click);
                convertView.setTag(holder);
            } else {
                holder = (PhotoViewHolder) convertView.getTag();
            }

            // The camera cell clears the listeners and clickability a recycled photo cell may
            // carry, so it does not act as that photo.
            if (position == 0) {

                holder.image.setImageResource(R.drawable.pickphotos_to_camera_normal);
                holder.checkClickArea.setVisibility(View.GONE);
                holder.shade.setVisibility(View.GONE);
                holder.itemLayout.setOnClickListener(null);
                holder.itemLayout.setClickable(false);
                holder.image.setOnClickListener(null);
                holder.image.setClickable(false);
            } else {

                // For example position 3 shows currentFolder.photos.get(2).
                final int photoIndex = position - 1;
                final String path = currentFolder.photos.get(photoIndex);

                ImageLoader.loadDefaultHallIconInActivity(getActivity(), path, holder.image);

                boolean contains = selectedPaths.contains(path);

                // With maxNum 1 and nothing selected, 0 + 1 > 1 is false, so the tap adds the path
                // and returns the result straight away.
                if (selectType == 1) {
                    holder.checkClickArea.setVisibility(View.GONE);
                    holder.itemLayout.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (selectedPaths.size() + 1 > maxNum) {
                                Toast.makeText(activity, getString(R.string.tip_max_line) + maxNum + getString(R.string.word_single_zhang), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            selectedPaths.add(path);
                            finishWithSelection();


                        }
                    });

                } else if (selectType == 0) {
                    holder.checkClickArea.setVisibility(View.VISIBLE);
                    // The check button is stored on the click area so the listener can reach this
                    // cell's button through the clicked view.
                    holder.checkClickArea.setTag(holder.checkButton);
                    // Captured now because the holder field will point at another cell's holder by
                    // the time the click arrives.
                    final ImageView cellShade = holder.shade;
                    holder.checkClickArea.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Unticking is always allowed; only adding is limited, e.g. with
                            // maxNum 3 and three picked, a fourth path shows the limit toast while
                            // a picked one can still be unticked.
                            if (!selectedPaths.contains(path) && selectedPaths.size() + 1 > maxNum) {
                                Toast.makeText(activity, getString(R.string.tip_max_line) + maxNum + getString(R.string.word_single_zhang), Toast.LENGTH_SHORT).show();
                                return;
                            }

                            if (selectedPaths.contains(path)) {
                                selectedPaths.remove(path);
                            } else {
                                selectedPaths.add(path);
                            }

                            okButton.setEnabled(selectedPaths.size() > 0);
                            previewButton.setEnabled(selectedPaths.size() > 0);

                            // For example two picked with maxNum 9 appends "(2/9)" to the finish
                            // label and "(2)" to the preview label.
                            okButton.setText(selectedPaths.size() > 0 ? getString(R.string.tip_achieve_rate) + "(" + selectedPaths.size() + "/" + maxNum + ")" : getString(R.string.tip_achieve_rate));
                            previewButton.setText(selectedPaths.size() > 0 ? getString(R.string.ysf_picker_image_preview) + "(" + selectedPaths.size() + ")" : getString(R.string.ysf_picker_image_preview));
                            ((Button) view.getTag()).setSelected(selectedPaths.contains(path));
                            cellShade.setVisibility(selectedPaths.contains(path) ? View.VISIBLE : View.GONE);

                        }


                    });
                    // Restores the tick and shade on every bind, since a recycled view may come
                    // from another photo.
                    holder.checkButton.setSelected(contains);
                    holder.shade.setVisibility(selectedPaths.contains(path) ? View.VISIBLE : View.GONE);

                    // Tapping the image opens the folder preview at this photo; the check area
                    // handles selection.
                    holder.image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showPreview(photoIndex, 0);

                        }
                    });

                }
            }

            return convertView;
        }

    }//图片适配器

    public void ok(View v) {
        finishWithSelection();
    }//完成

    /**
     * Does nothing with an empty selection; otherwise returns RESULT_OK with the selected paths
     * under "intent_selected_picture".
     */
    private void finishWithSelection() {

        if (selectedPaths == null || selectedPaths.size() <= 0) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("intent_selected_picture", selectedPaths);
        setResult(RESULT_OK, intent);
        finish();
    }//完成

    /**
     * Type 1 previews the selected photos, starting at the first.
     */
    public void preview(View v) {
        showPreview(0, 1);
    }//预览

    /**
     * Refuses when one more photo would pass maxNum, because the captured photo is added to the
     * selection on return.
     */
    protected void takePhoto() {
        int needSpace = selectedPaths.size() + 1;
        if (needSpace > maxNum) {
            Toast.makeText(activity, getString(R.string.tip_max_line) + maxNum + getString(R.string.word_single_zhang), Toast.LENGTH_SHORT).show();
            return;
        }

        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, createPhotoUri());
        startActivityForResult(cameraIntent, 0x208);
    }

    /**
     * Builds a path of the form IMG_yyyyMMdd_HHmmss.jpg in a "Night" folder under the public
     * Pictures directory, remembers it in cameraPhotoPath and returns its file Uri; it returns
     * null when that folder neither exists nor can be created.
     */
    protected Uri createPhotoUri() {
        Uri uri;
        File photoDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Night");

        if (!photoDir.exists() && !photoDir.mkdirs()) {
            uri = null;
        } else {
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String photoPath = photoDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg";
            File tempFile = new File(photoPath);
            cameraPhotoPath = tempFile.getAbsolutePath();
            uri = Uri.fromFile(tempFile);

        }


        return uri;

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any RESULT_OK with a camera path pending appends that photo and finishes with the whole
        // selection; a cancelled capture leaves the picker open.
        if (resultCode == RESULT_OK && cameraPhotoPath != null) {
            selectedPaths.add(cameraPhotoPath);
            Intent intent1 = new Intent();
            intent1.putExtra("intent_selected_picture", selectedPaths);
            setResult(RESULT_OK, intent1);
            finish();
        }

    }

    /**
     * Finishes with RESULT_OK and a "show" flag but no selected paths; back and
     * onBackPressedSupport leave the picker this way.
     */
    public void finishWithShowFlag() {
        Intent intent = new Intent();
        intent.putExtra("show", true);
        setResult(RESULT_OK, intent);
        finish();
    }//返回并设置show标记

    public void back(View v) {
        finishWithShowFlag();

    }//返回

    /**
     * Dismisses the progress dialog if one exists so it does not outlive the activity.
     */
    @Override
    protected void onDestroy() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        super.onDestroy();
    }//销毁

    /**
     * Opens a full-screen pager dialog. Type 0 pages through currentFolder starting at photo i;
     * type 1 pages through a copy of the selection, so unticking a photo removes it from
     * selectedPaths but keeps its page. Each page's checkbox adds or removes the shown path, and
     * closing the dialog refreshes both buttons and rebuilds the grid adapter to show the new
     * state.
     */
    private void showPreview(final int i, final int type) {


        previewPaths = new ArrayList<>();
        previewPaths.addAll(selectedPaths);
        previewIndex = i;
        final BaseDialog baseDialog = new BaseDialog(getActivity(), R.layout.dialog_preview_photo, R.style.dialog_tran, 0, true);
        baseDialog.show();
        baseDialog.setCancelable(true);
        baseDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                okButton.setEnabled(selectedPaths.size() > 0);
                okButton.setText(selectedPaths.size() > 0 ? getString(R.string.tip_achieve_rate) + "(" + selectedPaths.size() + "/" + maxNum + ")" : getString(R.string.tip_achieve_rate));
                previewButton.setEnabled(selectedPaths.size() > 0);
                previewButton.setText(selectedPaths.size() > 0 ? getString(R.string.ysf_picker_image_preview) + "(" + selectedPaths.size() + ")" : getString(R.string.ysf_picker_image_preview));
                // A fresh adapter makes every visible cell rebind against the updated selection.
                photoAdapter = new PhotoAdapter();
                photoGrid.setAdapter(photoAdapter);
            }
        });

        final Button back = (Button) baseDialog.findViewById(R.id.bt_back);
        final TextView number = (TextView) baseDialog.findViewById(R.id.tv_photo_index);
        final Button commit = (Button) baseDialog.findViewById(R.id.choose_complete);
        ViewPager ll = (ViewPager) baseDialog.findViewById(R.id.rv_preview_photo);
        final CheckBox checkBox = (CheckBox) baseDialog.findViewById(R.id.cb_choose);
        // For type 0 the pager uses the folder's own list, so page indexes match photo indexes.
        final PhotoPreviewAdapter previewAdapter = new PhotoPreviewAdapter(getActivity(), type == 0 ? currentFolder.photos : previewPaths);
        ll.setAdapter(previewAdapter);
        ll.setCurrentItem(i);

        ll.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int index) {
                previewIndex = index;
                // The counter is one-based, e.g. page index 0 of 5 shows "1/5".
                number.setText(String.valueOf(index + 1) + "/" + (type == 0 ? currentFolder.photos.size() : previewPaths.size()));
                // setChecked here fires the checkbox listener set below; that listener first
                // checks whether the path is already selected, so syncing the box adds or removes
                // nothing.
                if (selectedPaths.size() >= 1 && selectedPaths.contains(type == 0 ? currentFolder.photos.get(index) : previewPaths.get(index))) {
                    if (!checkBox.isSelected()) {
                        checkBox.setChecked(true);
                    }
                } else {
                    checkBox.setChecked(false);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
        // For type 1, selectedPaths and previewPaths have the same size here, because previewPaths
        // was just copied from it.
        number.setText(String.valueOf(i + 1) + "/" + (type == 0 ? currentFolder.photos.size() : selectedPaths.size()));
        // Unlike the grid buttons, this label appends the count without parentheses, e.g. "2/9".
        commit.setText(selectedPaths.size() > 0 ? getString(R.string.tip_achieve_rate) + selectedPaths.size() + "/" + maxNum : getString(R.string.tip_achieve_rate));


        // These calls run before the checkbox listener is attached, so they only set the box and
        // leave the selection alone.
        if (type == 1) {
            checkBox.setChecked(true);
        } else if (type == 0) {
            if (selectedPaths.contains(currentFolder.photos.get(i))) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
        }

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                baseDialog.dismiss();
            }
        });

        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing first lets the dismiss listener refresh the screen; with nothing
                // selected, finishWithSelection returns and only the dialog closes.
                baseDialog.dismiss();
                finishWithSelection();
            }
        });
        // Keeps selectedPaths in step with the box for the path at previewIndex.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                Logger.logDebug("b: " + b);
                // Ticking a new path at the limit unticks the box again; that nested call arrives
                // with false for a path that is not selected, so it changes nothing before the
                // toast shows.
                if (selectedPaths.size() >= maxNum && b && !selectedPaths.contains(type == 0 ? currentFolder.photos.get(previewIndex) : previewPaths.get(previewIndex))) {
                    checkBox.setChecked(!b);

                    Toast.makeText(activity, getString(R.string.tip_max_line) + maxNum + getString(R.string.word_single_zhang), Toast.LENGTH_SHORT).show();
                    return;
                }

                if (b) {

                    boolean b1 = selectedPaths.contains(type == 0 ? currentFolder.photos.get(previewIndex) : previewPaths.get(previewIndex));
                    if (!b1) {

                        Logger.logDebug("add");
                        if (selectedPaths.size() >= maxNum) {
                            checkBox.setChecked(!b);
                            Toast.makeText(activity, getString(R.string.tip_max_line) + maxNum + getString(R.string.word_single_zhang), Toast.LENGTH_SHORT).show();
                        } else {
                            selectedPaths.add(type == 0 ? currentFolder.photos.get(previewIndex) : previewPaths.get(previewIndex));
                            commit.setText(selectedPaths.size() > 0 ? getString(R.string.tip_achieve_rate) + selectedPaths.size() + "/" + maxNum : getString(R.string.tip_achieve_rate));

                        }
                    }
                } else {
                    // Only a path that is present is removed, which keeps the nested false call
                    // from a refused tick harmless.
                    if (selectedPaths.contains(type == 0 ? currentFolder.photos.get(previewIndex) : previewPaths.get(previewIndex))) {
                        Logger.logDebug("remove");
                        selectedPaths.remove(type == 0 ? currentFolder.photos.get(previewIndex) : previewPaths.get(previewIndex));
                        commit.setText(selectedPaths.size() > 0 ? getString(R.string.tip_achieve_rate) + selectedPaths.size() + "/" + maxNum : getString(R.string.tip_achieve_rate));

                    }
                }

            }
        });
    }//预览
}
