package com.cytalia.lft.services;

import com.cytalia.lft.AppModelTestBase;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

class DeleteGeneratedFileTest extends AppModelTestBase {
    @Test
    void deletingAnAppModelRemovesItsGeneratedClassUnlessVetoed() throws Exception {
        write("src/com/company/Login.tsrx", String.format(MODEL, "Browser"));
        write("src/com/company/Keep.tsrx", String.format(MODEL, "Browser"));
        make();
        assertNotNull(read("appmodels/com/company/Login.java"));
        DeleteGeneratedFileVetoer.getInstance(project).setVeto(psiFile("appmodels/com/company/Keep.java"));

        command(() -> psiFile("src/com/company/Login.tsrx").delete());
        command(() -> psiFile("src/com/company/Keep.tsrx").delete());
        assertNull(read("appmodels/com/company/Login.java"));
        assertNotNull(read("appmodels/com/company/Keep.java"));
    }
}
