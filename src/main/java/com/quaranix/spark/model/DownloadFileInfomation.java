/*
 * Gson-mapped holder for a MessageDetails object and a file name; with no @SerializedName, the
 * JSON keys are the capitalised field names MessageDetail and FileName.
 */
package com.quaranix.spark.model;

import com.google.gson.annotations.Expose;
import com.quaranix.spark.model.rest.MessageDetails;

public class DownloadFileInfomation
{

  @Expose
  private MessageDetails MessageDetail;

  @Expose
  private String FileName;

  public MessageDetails getMessageDetail()
  {
    return MessageDetail;
  }

  public void setMessageDetail(MessageDetails MessageDetail)
  {
    this.MessageDetail = MessageDetail;
  }

  public String getFileName()
  {
    return FileName;
  }

  public void setFileName(String FileName)
  {
    this.FileName = FileName;
  }

}
