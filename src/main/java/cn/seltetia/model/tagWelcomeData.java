/*
 * Wraps a list of welcome-screen configs, reusing tagLoginInfor.WelcomeConfig.
 */
package cn.seltetia.model;

import java.util.List;

public class tagWelcomeData {
	public List<tagLoginInfor.WelcomeConfig> welcomeCfgList;
}
