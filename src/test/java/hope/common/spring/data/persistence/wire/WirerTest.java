/*
 * Checks Wirer's Mixer, a feature bit set. The with/without calls toggle single features, Known
 * holds preset sets, and good and included test a raw int.
 */
package hope.common.spring.data.persistence.wire;

import static org.assertj.core.api.Assertions.assertThat;

import hope.common.spring.data.persistence.wire.Wirer.Known;
import hope.common.spring.data.persistence.wire.Wirer.Mixer;

import org.junit.jupiter.api.Test;

class WirerTest {

    @Test
    void combineAndTestTheFeatureBits() {
        // Each call returns a Mixer, and later calls win: withoutId turns off the ID that Known.ID
        // started with.
        Mixer mixer = Known.ID.withAudit().withTenant().withoutId();
        assertThat(mixer.auditIncluded()).isTrue();
        assertThat(mixer.tenantIncluded()).isTrue();
        assertThat(mixer.idIncluded()).isFalse();
        // ALL without tenant is expected to be 31, binary 11111.
        assertThat(Known.ALL.withoutTenant().bit()).isEqualTo(31);
        assertThat(Known.LIVE_IDENTIFIED_DOMAIN).isEqualTo(Mixer.of(11));
        assertThat(Known.LIVE_IDENTIFIED_DOMAIN.deleteIncluded()).isTrue();
        assertThat(Known.IDENTIFIED_DOMAIN.versionIncluded()).isFalse();
    }

    @Test
    void goodAndIncluded() {
        assertThat(Known.ALL.good()).isTrue();
        // 5 is good, but 0 and 64 are not.
        assertThat(Mixer.of(5).good()).isTrue();
        assertThat(Mixer.of(0).good()).isFalse();
        assertThat(Mixer.of(64).good()).isFalse();
        // Here 11 & 5 is 1, not 5, so included holds even though not every asked bit is set.
        assertThat(Known.LIVE_IDENTIFIED_DOMAIN.included(5)).isTrue();
        assertThat(Known.LIVE_IDENTIFIED_DOMAIN.included(Known.AUDIT.bit() | Known.TENANT.bit())).isFalse();
    }
}
