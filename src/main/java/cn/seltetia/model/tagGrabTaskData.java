/*
 * Reply to grabbing a task: status, message, type and task id.
 */
package cn.seltetia.model;

public class tagGrabTaskData {

	public int status;//状态字。0：失败，1成功
	public String msg;
	public int type;
	public String appId;//抢单成功的任务id
}
