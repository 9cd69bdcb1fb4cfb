/*
 * Records one certificate check: the certificate, the verifier class that checked it and a result
 * message, each stored by the constructor exactly as passed. toString joins the three into one
 * line: the subject name and " verified with ", then the verifier class name, ": " and the
 * message. A result can therefore be logged or shown as plain text.
 */
package com.itextpdf.text.pdf.security;

import java.security.cert.X509Certificate;

/** A class with information about the verification of a signer's certificate.
 */
public class VerificationOK {

    /** The certificate that needs to be verified. */
    protected X509Certificate certificate;
    /** The class that will perform the verification. */
    protected Class<? extends CertificateVerifier> verifierClass;
    /** The message resulting from the verification. */
    protected String message;
    
    /**
     * Creates the verification information.
     * @param certificate the certificate to verify
     * @param verifierClass the class of the verifier
     * @param message the message with the result of the verification.
     */
    public VerificationOK(X509Certificate certificate, Class<? extends CertificateVerifier> verifierClass, String message) {
        // No argument is checked or copied; the protected fields keep the references handed in,
        // and subclasses reach them directly.
        this.certificate = certificate;
        this.verifierClass = verifierClass;
        this.message = message;
    }
    
    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The certificate may be null; the text then begins with the verifier class name alone.
        if (certificate != null){
            sb.append(certificate.getSubjectDN().getName());
            sb.append(" verified with ");
        }
        // The verifier class must be non-null here, or this call throws a NullPointerException.
        sb.append(verifierClass.getName());
        sb.append(": ");
        // A null message is appended as the literal text "null".
        sb.append(message);
        return sb.toString();
    }
}
