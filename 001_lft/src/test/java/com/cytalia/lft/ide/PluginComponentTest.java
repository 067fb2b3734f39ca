package com.cytalia.lft.ide;

import com.cytalia.lft.PluginTestBase;
import com.cytalia.lft.services.PluginService;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertTrue;

class PluginComponentTest extends PluginTestBase {
    @Test
    void startRefusesTheLicenceAndDisablesThePlugin() {
        assertTrue(PluginService.getInstance().getPluginDisabled());
        System.out.println("MESSAGES " + dialogMessages);
    }
}
