/*
 * Built once from the given certificates, the index maps each subject principal to the
 * certificates carrying it. findIssuer returns the first candidate under the certificate's issuer
 * principal whose public key verifies the certificate's signature, or null. Equality and hash
 * depend on the map alone.
 */
package unnamed;

import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

/** Finds the issuer of a certificate among a fixed set of certificates, grouped by subject. */
public final class CertificateIssuerIndex implements IssuerLookup {
    /**
     * Keys are X500Principal and values are LinkedHashSet buckets, which drop repeats by equals
     * and keep input order; the map is filled only in the constructor.
     */
    public final LinkedHashMap subjectToCertificates;

    public CertificateIssuerIndex(X509Certificate... certificates) {
        LinkedHashMap map = new LinkedHashMap<>();
        for (X509Certificate certificate : certificates) {
            X500Principal subject = certificate.getSubjectX500Principal();
            // A missing key gets a new bucket before the add, so every bucket holds at least one
            // certificate.
            Object bucket = map.get(subject);
            if (bucket == null) {
                bucket = new LinkedHashSet<>();
                map.put(subject, bucket);
            }
            ((Set) bucket).add(certificate);
        }
        subjectToCertificates = map;
    }

    @Override
    public final X509Certificate findIssuer(X509Certificate certificate) {
        X500Principal issuer = certificate.getIssuerX500Principal();
        Set candidates = (Set) subjectToCertificates.get(issuer);
        // When no certificate has a matching subject, this returns null without attempting any
        // verification.
        if (candidates == null) {
            return null;
        }
        for (Object candidate : candidates) {
            X509Certificate issuerCertificate = (X509Certificate) candidate;
            try {
                // verify throws when this key did not sign the certificate, or when the key or
                // algorithm is unusable, and any such Exception moves on to the next candidate.
                certificate.verify(issuerCertificate.getPublicKey());
                return issuerCertificate;
            } catch (Exception e) {
                // Not signed by this candidate; try the next one.
            }
        }
        return null;
    }

    @Override
    public final boolean equals(Object other) {
        return other == this || other instanceof CertificateIssuerIndex
                && EqualityUtil.areEqual(((CertificateIssuerIndex) other).subjectToCertificates, subjectToCertificates);
    }

    @Override
    public final int hashCode() {
        return subjectToCertificates.hashCode();
    }
}
