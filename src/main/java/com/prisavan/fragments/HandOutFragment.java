/*
 * Shows the handout PDF of a video lesson. onCreateView reads the lesson data and kpid from the
 * arguments and calls loadContent. When the lesson has no kejianurl, loadContent shows a "no
 * handout" text. Otherwise it passes the url to downloadPdf, which reuses a file already in app
 * storage or downloads it first. Both paths end in showPdf, which hides the text, shows the
 * PDFView and opens the file in it.
 */
package com.prisavan.fragments;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.prisavan.R;
import com.prisavan.bean.MotionVideoData;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.io.File;

import download.DownloadListener;
import download.FileDownloader;

/**
 * 讲义
 */
@SuppressLint("ValidFragment")
public class HandOutFragment extends BaseFragmentNew {

    private MotionVideoData motionVideo;

    private PDFView pdfView;

    private TextView noContentText;
    private int tag;
    private String kpid;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.voide_handout_activity_layout, container, false);
        // Requires arguments holding a "motionVideoData" entry, because loadContent reads
        // motionVideo straight away.
        motionVideo = (MotionVideoData) getArguments().getSerializable("motionVideoData");
        kpid = (String) getArguments().get("kpid");
        tag = getArguments().getInt("tag");


        pdfView = view.findViewById(R.id.id_pdf);
        noContentText = view.findViewById(R.id.no_content_tv);

        loadContent();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * 加载讲义内容
     */
    public void loadContent() {

        if (!TextUtils.isEmpty(motionVideo.getKejianurl())) {
            try {
                // The file name joins kpid and the lesson title with no separator. For example,
                // kpid "12" and title "Intro" give "12Intro.pdf", so two lessons with the same
                // pair share one cached file.
                downloadPdf(motionVideo.getKejianurl(), kpid + motionVideo.getTitle() + ".pdf");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs as soon as the download has been started or the cached file opened, without
            // waiting for the PDF to appear.
            pdfView.setSwipeVertical(true);
        } else {
            noContentText.setText("暂无讲义~");
            noContentText.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(noContentText, View.VISIBLE);
        }

    }



    private void downloadPdf(String pdfUrl, String fileName){
        // Files are stored under the app-private files directory. The directory is only created
        // when the file is missing, and the mkdirs result is not checked.
        String filePath = mContext.getFilesDir()+"/ytks/pdf/";
        File file = new File(filePath,fileName);
        //如果文件夹下已经存在这个文件则直接显示，不用下载
        if (file.exists()) {
            showPdf(file);
        }else {
            File dir = new File(filePath);
            dir.mkdirs();  //创建目录
            FileDownloader fileDownloader = new FileDownloader(pdfUrl, file, new DownloadListener() {
                @Override
                public void onSuccess(File f) {
                    showPdf(f);
                }

                @Override
                public void onFailure(String error) {
                    // A failure only shows the error text as a toast. The no-content text stays as
                    // it was, and the download is not retried.
                    Toast toast = Toast.makeText(mContext, error, Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                }

                @Override
                public void onProgress(int percent) {

                }
            });
            fileDownloader.start(); //开始下载
        }
    }

    private void showPdf(File f) {
        // 将文件显示在 PDFView 上
        noContentText.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(noContentText, View.GONE);
        pdfView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(pdfView, View.VISIBLE);
        // Opens the file starting at page 0, with vertical swiping, double-tap zoom, antialiasing,
        // no gap between pages and no annotation rendering. The draw and load listeners do
        // nothing.
        pdfView.fromFile(f)
                .enableSwipe(true)
                .swipeHorizontal(false)
                .enableDoubletap(true)
                .defaultPage(0)
                .onDraw(new OnDrawListener() {
                    @Override
                    public void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight,
                                             int displayedPage) {

                    }
                })
                .onLoad(new OnLoadCompleteListener() {
                    @Override
                    public void loadComplete(int nbPages) {

                    }
                })
                .enableAnnotationRendering(false)
                .password(null)
                .scrollHandle(null)
                .enableAntialiasing(true)
                .spacing(0)
                .load();
    }
}
