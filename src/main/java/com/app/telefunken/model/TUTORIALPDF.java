/*
 * Describes one tutorial document by id, title, description and file string, with a plain getter
 * and setter for each. The file field is kept as given text and is not opened, checked or resolved
 * here.
 */
package com.app.telefunken.model;

public class TUTORIALPDF {
    String pdf_docId, pdf_docTitle, pdf_docDesc, pdf_docFile;

    public String getPdf_docId() {
        return pdf_docId;
    }

    public void setPdf_docId(String pdf_docId) {
        this.pdf_docId = pdf_docId;
    }

    public String getPdf_docTitle() {
        return pdf_docTitle;
    }

    public void setPdf_docTitle(String pdf_docTitle) {
        this.pdf_docTitle = pdf_docTitle;
    }

    public String getPdf_docDesc() {
        return pdf_docDesc;
    }

    public void setPdf_docDesc(String pdf_docDesc) {
        this.pdf_docDesc = pdf_docDesc;
    }

    public String getPdf_docFile() {
        return pdf_docFile;
    }

    public void setPdf_docFile(String pdf_docFile) {
        this.pdf_docFile = pdf_docFile;
    }
}
