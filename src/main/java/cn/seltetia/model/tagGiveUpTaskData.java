/*
 * Reply to giving up a task: a message and a status flag.
 */
package cn.seltetia.model;

/**
 * 放弃任务返回实体
 * */
public class tagGiveUpTaskData {
	public String msg;
	public int status;//JT状态。0关闭任务列表中对同一个任务的重复提交；1关闭任务列表中对同一个任务的重复提交同时不提示失败原因
}
