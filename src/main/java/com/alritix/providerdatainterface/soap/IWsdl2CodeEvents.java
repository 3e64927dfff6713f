/*
 * Declares callbacks for a request starting, finishing with a method name and data, ending, or
 * failing.
 */
package com.alritix.providerdatainterface.soap;

public interface IWsdl2CodeEvents {
	public void Wsdl2CodeStartedRequest();
	public void Wsdl2CodeFinished(String methodName, Object Data);
	public void Wsdl2CodeEndedRequest();
	public void Wsdl2CodeFinishedWithException(Exception ex);
}
