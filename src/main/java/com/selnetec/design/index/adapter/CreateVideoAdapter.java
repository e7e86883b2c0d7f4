/*
 * Lists the scenes of a work as thumbnails with a caption and keeps one clicked row highlighted.
 * Binding branches on the scene type: image scenes load their edited or original source, and text
 * scenes show their text over black. Video scenes get a first-frame thumbnail, either from the
 * remote snapshot query or by decoding a local file. A click moves the highlight, rebinds the old
 * and new rows and passes the position to the listener, which must be set through
 * setOnItemClickListener before any click.
 */
package com.selnetec.design.index.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.selnetec.design.R;
import com.selnetec.design.index.bean.CreateVideoBean;
import com.selnetec.design.index.util.GlideUtils;
import com.selnetec.design.index.weight.OnItemClickListener;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class CreateVideoAdapter extends RecyclerView.Adapter {
	 private Context context;
	 private List<CreateVideoBean.WorklistBean.SceneBean> list_scene;
	 /**
	  * One retriever is shared by every bind and reused for each local video.
	  */
	 private MediaMetadataRetriever mediaMetadataRetriever;
	 private LayoutInflater layoutInflater;
	 private OnItemClickListener onItemClickListener;
	 /**
	  * Row whose layout is enabled; only clicks change it.
	  */
	 private int selectItem = 0;
	 /**
	  * Set from outside. The row at this index loads with disk caching off and true as the fourth
	  * argument; every other row loads with automatic caching and false.
	  */
	 private int selectPosition;
	 /**
	  * -1 by default. The value 3 narrows the caption to image-only or video-only replacement; any
	  * other value offers both.
	  */
	 private int is_matting = -1;
	 private String path;

	 //oss获取视频首帧
	 private static final String OSS_COMPRESSION = "?x-oss-process=video/snapshot,t_0000,f_png,w_0,h_0,m_fast";
	 public CreateVideoAdapter(Context context, List<CreateVideoBean.WorklistBean.SceneBean> list_scene) {
		  this.context = context;
		  this.list_scene = list_scene;
		  layoutInflater = LayoutInflater.from(context);
		  mediaMetadataRetriever = new MediaMetadataRetriever();
	 }

     public CreateVideoAdapter(Context context, List<CreateVideoBean.WorklistBean.SceneBean> list_scene, int is_matting) {
          this.context = context;
          this.list_scene = list_scene;
          this.is_matting = is_matting;
          layoutInflater = LayoutInflater.from(context);
          mediaMetadataRetriever = new MediaMetadataRetriever();
     }

	 public void setSelectPosition(int mSelectPosition) {
		  this.selectPosition = mSelectPosition;
	 }

	 public void setPath(String path) {
		  this.path = path;
	 }

	 @Override
	 public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		  View view = layoutInflater.inflate(R.layout.adapter_video_above, null);
		  return new VideoHolder(view);
	 }

	 @Override
	 public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		  final VideoHolder videoHolder = (VideoHolder) holder;
		  CreateVideoBean.WorklistBean.SceneBean sceneBean = list_scene.get(position);
		  switch (sceneBean.getType()) {
				case "image":
					 // A non-empty source_new is the edited version, so it takes precedence over
					 // the original source.
					 if (!sceneBean.getSource_new().equals("")) {
						  if (selectPosition == position) {
								GlideUtils.loadThumbMemory(context, sceneBean.getSource_new(), videoHolder.imageView, true, DiskCacheStrategy.NONE);
						  } else {
								GlideUtils.loadThumbMemory(context, sceneBean.getSource_new(), videoHolder.imageView, false, DiskCacheStrategy.AUTOMATIC);
						  }
					 } else {
						  if (selectPosition == position) {
								GlideUtils.loadThumbMemory(context, sceneBean.getSource(), videoHolder.imageView, true, DiskCacheStrategy.NONE);
						  } else {
								GlideUtils.loadThumbMemory(context, sceneBean.getSource(), videoHolder.imageView, false, DiskCacheStrategy.AUTOMATIC);
						  }
					 }
					 if (is_matting == 3) {
						  videoHolder.textView.setText("替换图片");
					 } else {
						  videoHolder.textView.setText("替换图片/视频");
					 }
					 break;
				case "text":
					 if (!sceneBean.getContent_new().equals("")) {
						  videoHolder.textView.setText(sceneBean.getContent_new());
					 } else {
						  videoHolder.textView.setText(sceneBean.getContent());
					 }
					 Glide.with(context).load(R.color.black).into(videoHolder.imageView);
					 break;
				case "video":
					 String source_new = list_scene.get(position).getSource_new();
					 if (source_new != null && !source_new.equals("")) {
						  // A remote URL gets the snapshot query appended only when it is not
						  // already present, so the query is never added twice.
						  if (source_new.startsWith("https") || source_new.startsWith("http")) { //如果视频进行过剪辑或替换
								//如果url已经包含OSS_COMPRESSION字段
								if (source_new.contains(OSS_COMPRESSION)) {
									 GlideUtils.loadThumbDefault(context, Uri.parse(source_new), videoHolder.imageView);
								} else {
									 GlideUtils.loadThumbDefault(context, Uri.parse(source_new + OSS_COMPRESSION), videoHolder.imageView);
								}

						  } else {
								try {
									 // A local path is decoded here. The first available frame is
									 // taken, written as a JPEG at quality 100 into memory and
									 // loaded from those bytes. Any failure, such as an unreadable
									 // file, shows black instead.
									 mediaMetadataRetriever.setDataSource(list_scene.get(position).getSource_new());
									 Bitmap myBitmap = mediaMetadataRetriever.getFrameAtTime();
									 ByteArrayOutputStream baos = new ByteArrayOutputStream();
									 myBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
									 byte[] array = baos.toByteArray();
									 Glide.with(context).load(array).into(videoHolder.imageView);
								} catch (Exception ex) {
									 Glide.with(context).load(R.color.black).into(videoHolder.imageView);
								}
						  }
					 } else {
						  //视频未做任何编辑处理
						  String source = list_scene.get(position).getSource();
						  // In this branch only http or https originals get a thumbnail.
						  if (source.startsWith("https") || source.startsWith("http")) {
								if (source.contains(OSS_COMPRESSION)) {
									 GlideUtils.loadThumbDefault(context, Uri.parse(source), videoHolder.imageView);
								} else {
									 GlideUtils.loadThumbDefault(context, Uri.parse(source + OSS_COMPRESSION), videoHolder.imageView);
								}
						  }
					 }
					 if (is_matting == 3) {
						  videoHolder.textView.setText("替换视频");
					 } else {
						  videoHolder.textView.setText("替换图片/视频");
					 }
					 break;
		  }

		  // Only the clicked row's layout is enabled, and that is what marks it as the current
		  // row.
		  if (position == selectItem) {
				videoHolder.relativeLayout.setEnabled(true);
		  } else {
				videoHolder.relativeLayout.setEnabled(false);
		  }
		  videoHolder.imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					 // Notifying the old index before changing it and the new index after makes
					 // both rows rebind, so the highlight moves without refreshing the whole list.
					 notifyItemChanged(selectItem);
					 selectItem = position;
					 notifyItemChanged(selectItem);
					 onItemClickListener.onItemClick(view, position);
				}
		  });
	 }

	 @Override
	 public int getItemCount() {
		  // A null list counts as empty.
		  return list_scene != null ? list_scene.size() : 0;
	 }

	 class VideoHolder extends RecyclerView.ViewHolder {
		  ImageView        imageView;
		  TextView         textView;
		  RelativeLayout   relativeLayout;

		  public VideoHolder(View itemView) {
				super(itemView);
				imageView = itemView.findViewById(R.id.imageView_adapter_video);
				textView = itemView.findViewById(R.id.textView_title_adapter_video);
				relativeLayout = itemView.findViewById(R.id.relativelayout_video);
		  }
	 }

	 public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		  this.onItemClickListener = onItemClickListener;
	 }
}
