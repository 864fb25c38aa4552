/*
 * Holds one download thread's byte range, startPos to endPos, of downUrl, together with the bytes
 * it has completed and the file it saves into. This matches a download_file_info row. Only
 * completeSize can change after construction.
 */
package cn.seltetia.download;

public final class DownloadInfo {
	private long threadId;
	private long startPos;
	private long endPos;

	private long completeSize;

	private String downUrl;

	private String fileSavePath;

	/**
	 * Arguments map one to one onto fields; no range checks are made.
	 */
	public DownloadInfo(long threadId, long startPos, long endPos,
			long completeSize, String downUrl, String fileSavePath) {
		this.threadId = threadId;
		this.startPos = startPos;
		this.endPos = endPos;
		this.completeSize = completeSize;
		this.downUrl = downUrl;
		this.fileSavePath = fileSavePath;
	}

	public final long getThreadId() {
		return threadId;
	}

	public final void setCompleteSize(long completeSize) {
		this.completeSize = completeSize;
	}

	public final long getStartPos() {
		return startPos;
	}

	public final long getEndPos() {
		return endPos;
	}

	public final String getFileSavePath() {
		return fileSavePath;
	}

	public final long getCompleteSize() {
		return completeSize;
	}

	public final String getDownUrl() {
		return downUrl;
	}

	@Override
	public final String toString() {
		// The URL and save path are left out of the text.
		return "DownloadInfo [threadId=" + threadId + ", startPos=" + startPos
				+ ", endPos=" + endPos + ", compeleteSize=" + completeSize + "]";
	}

}
