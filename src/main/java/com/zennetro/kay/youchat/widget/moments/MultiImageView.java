/*
 * Lays out the images of a moment. A single image keeps its aspect ratio with a capped height,
 * while several images become square thumbnails in rows of three, or two when there are exactly
 * four. The square size comes from a static container width learned on the first measure. Until
 * that width is known, setList adds a placeholder view, and onMeasure later records the width and
 * rebuilds from the stored list. Each image loads through Glide and reports its list index to the
 * OnItemClickListener.
 */
package com.zennetro.kay.youchat.widget.moments;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zennetro.kay.youchat.utils.ScreenUtils;

import java.util.List;

/**
 * 有关朋友圈  图片展示的View
 */

public class MultiImageView extends LinearLayout {
	/**
	 * Static, so once any instance measures a nonzero width, every instance uses it and later
	 * measures no longer record it.
	 */
	public static int containerWidth = 0;
	private OnItemClickListener itemClickListener;
	private List<String> imageUrls;
	private int imageSize = 0; // 图片边长
	/**
	 * This field initializer runs after the super constructor, so getContext already returns the
	 * context.
	 */
	private int gapSize = ScreenUtils.dpToPx(getContext(), 3); // 图片间距


	private LinearLayout.LayoutParams singleImageParams;//单张图片尺寸
	private LayoutParams gapImageParams; //间隔
	private LinearLayout.LayoutParams gridImageParams;
	private LinearLayout.LayoutParams rowParams;

	private int columnCount = 3; //3列
	private int maxImageHeight;

	public MultiImageView(Context context) {
		super(context);
	}

	public MultiImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnItemClickListener(OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	/**
	 * 根据容器宽度确定图片的边长，并绘制图片
	 *
	 * @param imageList 图片组
	 */
	public void setList(List<String> imageList) throws IllegalArgumentException {
		if (imageList == null) {
			throw new IllegalArgumentException("imageList is null...");
		}

		imageUrls = imageList;
		if (containerWidth > 0) {
			// Three squares share the width with two gaps between them. For example, a width of
			// 300 px with a 9 px gap gives (300 - 18) / 3 = 94 px squares, and a single image may
			// be up to 200 px tall.
			imageSize = (int) ((containerWidth - gapSize * 2) / 3);
			maxImageHeight = containerWidth * 2 / 3;
			// The params are rebuilt on every call from the current sizes.
			createParams();

		}
		layoutImages();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (containerWidth == 0) {
			// UNSPECIFIED mode gives 0, which leaves the width unknown, so the next measure tries
			// again.
			int width = getSpecSize(widthMeasureSpec);

			if (width > 0) {
				containerWidth = width;
				// Rebuilds only when images were set before the width was known.
				if (imageUrls != null && imageUrls.size() > 0) {
					setList(imageUrls);
				}
			}
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	private int getSpecSize(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		switch (specMode) {
			case MeasureSpec.AT_MOST:
				result = specSize;
				break;
			case MeasureSpec.EXACTLY:
				result = specSize;
				break;
		}

		return result;
	}

	private void createParams() {
		singleImageParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		gridImageParams = new LinearLayout.LayoutParams(imageSize, imageSize);

		gapImageParams = new LinearLayout.LayoutParams(imageSize, imageSize);
		gapImageParams.setMargins(gapSize, 0, 0, 0);

		rowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
	}

	/**
	 * 根据imageView的数量初始化不同的View布局,还要为每一个View作点击效果
	 * 这里对图片显示做了优化 如果是一张图片 则按照比例显示，如果是多张图片则采用正方形显示
	 */
	private void layoutImages() {
		setOrientation(VERTICAL);
		this.removeAllViews();

		if (containerWidth == 0) {
			// An empty placeholder gives the view a child until the width is known.
			addView(new View(getContext()));
			return;
		}

		if (imageUrls == null || imageUrls.size() == 0) {
			return;
		}

		if (imageUrls.size() == 1) {
			addView(createImageView(0, false));
		} else {
			int allCount = imageUrls.size();

			// Four images go in two rows of two; every other count uses three per row.
			if (allCount == 4) {
				columnCount = 2;
			} else {
				columnCount = 3;
			}
			// 计算行数
			int rowCount = allCount / columnCount
					+ (allCount % columnCount > 0 ? 1 : 0);

			for (int rowCursor = 0; rowCursor < rowCount; rowCursor++) {
				LinearLayout rowLayout = new LinearLayout(getContext());
				rowLayout.setOrientation(HORIZONTAL);
				rowLayout.setLayoutParams(rowParams);

				if (rowCursor != 0) {
					rowLayout.setPadding(0, gapSize, 0, 0);
				}

				// Only the last row can be short. With 7 images it holds 7 % 3 = 1, and every
				// earlier row holds columnCount.
				int columnCursor = (allCount % columnCount == 0 ? columnCount
						: (allCount % columnCount));
				if (rowCursor != (rowCount - 1)) {
					columnCursor = columnCount;
				}
				addView(rowLayout);
				// 根据imageView的数量初始化不同的View布局
				int position = 0;
				for (int columnCursor1 = 0; columnCursor1 < columnCursor; columnCursor1++) {
					// For example, row 1, column 2 with 3 columns maps to list index 5.
					position = rowCursor * columnCount + columnCursor1;
					rowLayout.addView(createImageView(position, true));
				}
			}
		}
	}

	private ImageView createImageView(int position, boolean isMultiImage) {
		String url = imageUrls.get(position);

		ImageView imageView = new ColorFilterImageView(getContext());
		if (isMultiImage) {
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// The first image of a row has no left margin; the others get a left margin the size
			// of the gap.
			LayoutParams params = position % columnCount == 0 ? gridImageParams
					: gapImageParams;
			imageView.setLayoutParams(params);
		} else {
			imageView.setAdjustViewBounds(true);
			imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			imageView.setMaxHeight(maxImageHeight);
			imageView.setLayoutParams(singleImageParams);
		}
		// The view id is the URL's hash, so identical URLs give identical ids.
		imageView.setId(url.hashCode());
		imageView.setOnClickListener(new PositionClickListener(position));

		Glide.with(getContext()).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
		return imageView;
	}

	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}

	private class PositionClickListener implements OnClickListener {
		private int position;

		public PositionClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			if (itemClickListener != null) {
				itemClickListener.onItemClick(v, this.position);
			}
		}
	}
}
