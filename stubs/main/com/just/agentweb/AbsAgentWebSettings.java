/* Stand-in for the AgentWeb library (com.just.agentweb), which no registry serves: base WebView
 * settings (JavaScript and DOM storage on) that subclasses extend. */
package com.just.agentweb;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;
import android.webkit.WebView;

public abstract class AbsAgentWebSettings implements IAgentWebSettings {
    private WebSettings webSettings;
    private AgentWeb agentWeb;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public IAgentWebSettings toSetting(WebView webView) {
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Only JavaScript and DOM storage are set here; AgentWeb's own class sets many more
        // options.
        webSettings.setDomStorageEnabled(true);
        if (agentWeb != null) {
            bindAgentWebSupport(agentWeb);
        }
        return this;
    }

    @Override
    public WebSettings getWebSettings() {
        return webSettings;
    }

    /** Called by AgentWeb before toSetting, so subclasses can reach it. */
    void setAgentWeb(AgentWeb agentWeb) {
        this.agentWeb = agentWeb;
    }

    protected abstract void bindAgentWebSupport(AgentWeb agentWeb);
}
