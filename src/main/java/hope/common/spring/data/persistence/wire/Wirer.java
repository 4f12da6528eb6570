/*
 * Models the set of entity features (id, domain, audit, delete, version, tenant) as an int bitmask
 * wrapped in the immutable Mixer. Known holds one single-bit Mixer per feature plus preset
 * combinations built from them. Mixer tests bits against those constants and returns a new Mixer
 * whenever bits are added or removed, so the shared Known constants are never altered.
 */
package hope.common.spring.data.persistence.wire;

public interface Wirer {
    /**
     * Known bits here
     */
    public interface Known {
        /**
         * Each feature constant occupies its own bit, giving the values 1, 2, 4, 8, 16 and 32. The
         * Included tests mask against these bits.
         */
        Mixer ID = Mixer.of(1 << 0);
        Mixer DOMAIN = Mixer.of(1 << 1);
        Mixer AUDIT = Mixer.of(1 << 2);
        Mixer DELETE = Mixer.of(1 << 3);
        Mixer VERSION = Mixer.of(1 << 4);
        Mixer TENANT = Mixer.of(1 << 5);
        /**
         * ORs every single-bit constant, 2|1|4|8|16|32 = 63. It must follow those constants
         * because interface fields initialize in textual order.
         */
        Mixer ALL = DOMAIN.with(ID, AUDIT, DELETE, VERSION, TENANT);
        /**
         * Holds the raw value of ALL, 63, which good() uses as its upper bound.
         */
        int _SIZE_ = ALL.bit();
        /**
         * DOMAIN|ID = 3; adding DELETE gives 11.
         */
        Mixer IDENTIFIED_DOMAIN = DOMAIN.with(ID);
        Mixer LIVE_IDENTIFIED_DOMAIN = DOMAIN.with(ID, DELETE);
    }

    /**
     * Mixed type, an alternative way to use int for bits
     */
    final class Mixer {
        /**
         * The bitmask is fixed at construction; with and without build a new Mixer and leave this
         * one untouched.
         */
        private final int bit;

        private Mixer(final int bit) {
            this.bit = bit;
        }

        public static Mixer of(final int bit) {
            return new Mixer(bit);
        }

        /**
         * Is this one good
         */
        public boolean good() {
            // Accepts 1 through 63, meaning at least one bit set and none above TENANT. For
            // example, 0 fails, 64 fails, and negative values fail on the first check.
            return bit > 0 && bit <= Known._SIZE_;
        }

        /**
         * A nonzero AND means the feature bit is set. For example, LIVE_IDENTIFIED_DOMAIN (11) &
         * ID (1) = 1, so this is true. The sibling tests follow the same pattern.
         */
        public boolean idIncluded() {
            return (bit & Known.ID.bit) > 0;
        }

        public boolean domainIncluded() {
            return (bit & Known.DOMAIN.bit) > 0;
        }

        public boolean auditIncluded() {
            return (bit & Known.AUDIT.bit) > 0;
        }

        public boolean deleteIncluded() {
            return (bit & Known.DELETE.bit) > 0;
        }

        public boolean versionIncluded() {
            return (bit & Known.VERSION.bit) > 0;
        }

        public boolean tenantIncluded() {
            return (bit & Known.TENANT.bit) > 0;
        }

        /**
         * Each named helper delegates to the single-Mixer overload, so the receiver stays
         * unchanged. For example, ALL.withoutAudit() yields 63 & ~4 = 59 while ALL stays 63.
         */
        public Mixer withId() {
            return with(Known.ID);
        }

        public Mixer withoutId() {
            return without(Known.ID);
        }

        public Mixer withDomain() {
            return with(Known.DOMAIN);
        }

        public Mixer withoutDomain() {
            return without(Known.DOMAIN);
        }

        public Mixer withAudit() {
            return with(Known.AUDIT);
        }

        public Mixer withoutAudit() {
            return without(Known.AUDIT);
        }

        public Mixer withDelete() {
            return with(Known.DELETE);
        }

        public Mixer withoutDelete() {
            return without(Known.DELETE);
        }

        public Mixer withVersion() {
            return with(Known.VERSION);
        }

        public Mixer withoutVersion() {
            return without(Known.VERSION);
        }

        public Mixer withTenant() {
            return with(Known.TENANT);
        }

        public Mixer withoutTenant() {
            return without(Known.TENANT);
        }

        public int bit() {
            return bit;
        }

        /**
         * True when any bit overlaps rather than all of them. For example, a mask of 3 tested
         * against 6 gives 3 & 6 = 2, which is true.
         */
        public boolean included(final int given) {
            return (bit & given) > 0;
        }

        @Override
        public int hashCode() {
            // Uses the mask itself as the hash, consistent with equals comparing only bit.
            return bit;
        }

        private Mixer with(final int bit) {
            return new Mixer(this.bit | bit);
        }

        /**
         * Folds each given mask into a copy of bit; an empty argument array yields a Mixer equal
         * to this one.
         */
        private Mixer with(final int... bits) {
            int sum = bit;
            for (final int i : bits) {
                sum |= i;
            }
            return new Mixer(sum);
        }

        private Mixer without(final int bit) {
            // Clears bits with AND NOT, so clearing an unset bit changes nothing; for example, 3
            // without 4 stays 3.
            return new Mixer(this.bit & (~bit));
        }

        private Mixer without(final int... bits) {
            int sum = bit;
            for (final int i : bits) {
                sum &= (~i);
            }
            return new Mixer(sum);
        }

        private Mixer with(final Mixer mixer) {
            return new Mixer(bit | mixer.bit());
        }

        /**
         * Folds each mixer's bit into the sum; for example, DOMAIN.with(ID, AUDIT, DELETE,
         * VERSION, TENANT) gives 63.
         */
        Mixer with(final Mixer... mixers) {
            int sum = bit;
            for (final Mixer mixer : mixers) {
                sum |= mixer.bit();
            }
            return new Mixer(sum);
        }

        private Mixer without(final Mixer mixer) {
            return new Mixer(bit & (~mixer.bit()));
        }

        /**
         * Clears each given mixer's bits in turn. The order does not matter because AND NOT steps
         * commute.
         */
        Mixer without(final Mixer... mixers) {
            int sum = bit;
            for (final Mixer mixer : mixers) {
                sum &= (~mixer.bit());
            }
            return new Mixer(sum);
        }

        @Override
        public boolean equals(final Object o) {
            // Equality depends only on the mask, so separately built Mixers with the same bits are
            // equal; the instanceof pattern alone would also reject null.
            if (this == o) {
                return true;
            }
            if (o == null) {
                return false;
            }
            if (o instanceof Mixer mixer) {
                return bit == mixer.bit();
            }
            return false;
        }

    }
}
