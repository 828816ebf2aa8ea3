/*
 * Finds the proxy to use for a given URL by letting the ProxySearch library read the platform's
 * browser, desktop or OS proxy settings. The library's log output is routed into the application's
 * support log or message logger first. The resulting selector is installed as the JVM-wide
 * default, so it also affects later connections elsewhere in the process. Only the first proxy
 * chosen for the URL is returned, and null is returned when there is none or when anything fails.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.util.MessageClass;
import DE.galdetix.coreware.util.MessageLogger;

import com.github.markusbernhardt.proxy.ProxySearch;
import com.github.markusbernhardt.proxy.util.Logger;
import com.github.markusbernhardt.proxy.util.PlatformUtil;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URL;
import java.text.MessageFormat;
import java.util.List;

class CPTTInetProxy {
	public static final String FVMId = "<$HeaderC: CPTTInetProxy.java\\-7\\-15-Jul-20 08:26:24$>";


	public static Proxy get(URL TestURL, boolean DebugWanted) {
		try {
			// The backend is set globally for the library on every call, replacing any earlier
			// one; messages use MessageFormat placeholders, so {0} in Message is filled from Args.
			Logger.setBackend(new Logger.LogBackEnd() {
						                  @Override
                                          public void log(Class<?> LogClass,
                                                          Logger.LogLevel LogLvl,
                                                          String Message,
                                                          Object... Args) {
						                  	MessageClass	MsgClass;
						                  	switch (LogLvl) {
						                  	case DEBUG:
						                  		MsgClass = MessageClass.DIAGNOSIS;
						                  		break;
						                  	case INFO:
						                  		MsgClass = MessageClass.INFORMATIONAL;
						                  		break;
						                  	case WARNING:
						                  		MsgClass = MessageClass.WARNING;
						                  		break;
						                  	case ERROR:
						                  		MsgClass = MessageClass.ERROR;
						                  		break;
						                  	default:
						                  		MsgClass = MessageClass.DIAGNOSIS;
						                  	}
						                  	// Debug and info output goes to the support info,
						                  	// tagged with this class; warnings and errors go to
						                  	// the message logger under the originating class.
						                  	if ((MessageClass.INFORMATIONAL==MsgClass) ||
											    (MessageClass.DIAGNOSIS==MsgClass)) {
						                  		CPTTGui.logToSupportInfo(CPTTInetProxy.class, "",
									                                         MsgClass, MessageFormat.format(Message, Args));
									                  	} else {
						                  		MessageLogger.Instance.printLn(LogClass,
																					   "", MsgClass,
																					   MessageFormat.format(Message, Args));
						                  	}
						                  }
						});

			ProxySearch	ProxySearcher = new ProxySearch();
			// Strategies are added per platform, with a generic OS default for any other system.
			if (PlatformUtil.getCurrentPlattform() == PlatformUtil.Platform.WIN) {
				ProxySearcher.addStrategy(ProxySearch.Strategy.IE);
				ProxySearcher.addStrategy(ProxySearch.Strategy.FIREFOX);
				ProxySearcher.addStrategy(ProxySearch.Strategy.JAVA);
			} else if (PlatformUtil.getCurrentPlattform() == PlatformUtil.Platform.LINUX) {
				ProxySearcher.addStrategy(ProxySearch.Strategy.GNOME);
				ProxySearcher.addStrategy(ProxySearch.Strategy.KDE);
				ProxySearcher.addStrategy(ProxySearch.Strategy.FIREFOX);
			} else {
				ProxySearcher.addStrategy(ProxySearch.Strategy.OS_DEFAULT);
			}
			// If the search yields null, getDefault() below returns null, and the resulting
			// NullPointerException ends in the catch, giving null.
			ProxySelector	TryProxySelector = ProxySearcher.getProxySelector();

			ProxySelector.setDefault(TryProxySelector);

			// toURI can throw for malformed URLs, which also ends in the catch.
			List<Proxy> DirectOrProxyLst = ProxySelector.getDefault().select(TestURL.toURI());
			for (Proxy DirectOrProxy : DirectOrProxyLst) {
				if (DebugWanted) {
					System.out.println("Proxy hostname : " + DirectOrProxy.type());
					// A DIRECT entry has a null address.
					InetSocketAddress addr = (InetSocketAddress) DirectOrProxy.address();
					if (null == addr) {
						System.out.println("    No Proxy");
					} else {
						System.out.println("    Proxy hostname : " + addr.getHostName());
						System.out.println("    Proxy port : " + addr.getPort());
					}
				}
				// Only the first entry is returned; an empty list falls through to null.
				return DirectOrProxy;
			}
		} catch (Throwable Thrw) {
			if (DebugWanted) {
				Thrw.printStackTrace();
			}
		}

		return null;
	}

}
