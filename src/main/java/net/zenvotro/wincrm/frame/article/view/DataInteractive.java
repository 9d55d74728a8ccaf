/*
 * Contract through which the owning fragment passes protocol replies and activity results to a
 * page view.
 */
package net.zenvotro.wincrm.frame.article.view;

import android.content.Intent;

import net.zenvotro.winbase.parser.Response;

/**
 * 同步fragment与页面数据交互
 *
 */
public interface DataInteractive {
	/* fragment要求的协议数据返回的处理 */
	public void onProtocolResult(int resid, Response resp, String text);
	public void onActivityResult(int requestCode, int resultCode, Intent data);
}
