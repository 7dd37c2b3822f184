// Stand-in for the China Telecom account SDK's address table (cn.com.chinatelecom.account.api.util.UrlConfig; vendor
// AAR only). Written from its caller ReportUploader (getReportUrl). The log-report address is a setting that points
// at this machine: the System property "ct.report.url", by default the stand-in server on 127.0.0.1:18231.
package cn.com.chinatelecom.account.api.util;

public class UrlConfig {

    public static final String REPORT_URL_PROPERTY = "ct.report.url";

    public static String getReportUrl() {
        return System.getProperty(REPORT_URL_PROPERTY, "http://127.0.0.1:18231/ct/report");
    }
}
