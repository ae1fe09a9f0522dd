/*
 * Describes one tutorial video by id, title, description, file string and image string, each with
 * a plain getter and setter. The file and image are separate fields, so a video's file and its
 * picture are set independently. Nothing here opens, checks or resolves either value, and unset
 * fields read as null.
 */
package com.app.telefunken.model;

public class TUTORIALVIDEO {
    String video_docId, video_docTitle, video_docDesc, video_docFile, video_image;

    public String getVideo_docId() {
        return video_docId;
    }

    public void setVideo_docId(String video_docId) {
        this.video_docId = video_docId;
    }

    public String getVideo_docTitle() {
        return video_docTitle;
    }

    public void setVideo_docTitle(String video_docTitle) {
        this.video_docTitle = video_docTitle;
    }

    public String getVideo_docDesc() {
        return video_docDesc;
    }

    public void setVideo_docDesc(String video_docDesc) {
        this.video_docDesc = video_docDesc;
    }

    public String getVideo_docFile() {
        return video_docFile;
    }

    public void setVideo_docFile(String video_docFile) {
        this.video_docFile = video_docFile;
    }

    public String getVideo_image() {
        return video_image;
    }

    public void setVideo_image(String video_image) {
        this.video_image = video_image;
    }
}
