package com.itextpdf.text.pdf.security;

import java.security.cert.X509Certificate;

/** A class with information about the verification of a signer's certificate.
 */
public class Oooo0 {

    /** The certificate that needs to be verified. */
    protected X509Certificate welmenix0Oarboleafarboleafo;
    /** The class that will perform the verification. */
    protected Class<? extends welmenixOarboleaf0OOo_2> lanvaTor;
    /** The message resulting from the verification. */
    protected String norleBex;
    
    /**
     * Creates the verification information.
     * @param certificate the certificate to verify
     * @param verifierClass the class of the verifier
     * @param message the message with the result of the verification.
     */
    public Oooo0(X509Certificate certificate, Class<? extends welmenixOarboleaf0OOo_2> verifierClass, String message) {
        this.welmenix0Oarboleafarboleafo = certificate;
        this.lanvaTor = verifierClass;
        this.norleBex = message;
    }
    
    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The certificate may be null; the text then begins with the verifier class name alone.
        if (welmenix0Oarboleafarboleafo != null){
            sb.append(welmenix0Oarboleafarboleafo.getSubjectDN().getName());
            sb.append(" verified with ");
        }
        // The verifier class must be non-null here, or this call throws a NullPointerException.
        sb.append(lanvaTor.getName());
        sb.append(": ");
        // A null message is appended as the literal text "null".
        sb.append(norleBex);
        return sb.toString();
    }
}
