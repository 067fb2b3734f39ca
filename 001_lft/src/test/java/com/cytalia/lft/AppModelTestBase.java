package com.cytalia.lft;

import com.cytalia.lft.services.ProjectService;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.compiler.CompilerManager;
import com.intellij.openapi.module.ModifiableModuleModel;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.module.StdModuleTypes;
import com.intellij.openapi.roots.ContentEntry;
import com.intellij.openapi.roots.ModifiableRootModel;
import com.intellij.openapi.roots.ModuleRootManager;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import org.junit.jupiter.api.BeforeEach;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * A project with one module laid out as the Application Model wizard makes it, through the project
 * model calls the plug-in uses: content root = project folder, source root "src", generated source
 * root "appmodels".
 */
public abstract class AppModelTestBase extends PluginTestBase {
    protected static final String MODEL = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><AppModel><objects>"
            + "<object type=\"Browser\" technology=\"Web\"><name>Browser</name><codeName>%s</codeName>"
            + "<identification><properties/></identification></object></objects></AppModel>";

    @BeforeEach
    void createModule() throws Exception {
        ModifiableModuleModel modules = ModuleManager.getInstance(project).getModifiableModel();
        Module module = modules.newModule(projectDir.resolve("app.iml").toString(), StdModuleTypes.JAVA.getId());
        ModifiableRootModel model = ModuleRootManager.getInstance(module).getModifiableModel();
        ContentEntry content = model.addContentEntry(file(""));
        ProjectService service = ProjectService.getInstance(project);
        service.addSourceFolder(content, service.findOrCreateFolder(this, content, "src"), false);
        service.addGeneratedSourceFolder(model, service.findOrCreateFolder(this, content, "appmodels"));
        model.commit();
        modules.commit();
    }

    /** Writes a file on disk, as one already there (no file event). */
    protected void write(String path, String text) {
        try {
            Files.createDirectories(projectDir.resolve(path).getParent());
            Files.write(projectDir.resolve(path), text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The file's text; null when it does not exist. */
    protected String read(String path) throws IOException {
        Path file = projectDir.resolve(path);
        return Files.exists(file) ? new String(Files.readAllBytes(file), StandardCharsets.UTF_8) : null;
    }

    protected VirtualFile file(String path) {
        return LocalFileSystem.getInstance().findFileByPath(projectDir.resolve(path).toString());
    }

    protected PsiFile psiFile(String path) {
        return PsiManager.getInstance(project).findFile(file(path));
    }

    protected PsiDirectory psiDirectory(String path) {
        return PsiManager.getInstance(project).findDirectory(file(path));
    }

    /** Builds the project (code generation runs as its before-task). */
    protected void make() {
        assertTrue(CompilerManager.getInstance(project).make());
    }

    /** Runs an IDE command on the UI thread in a write action, then waits for the work it queued. */
    protected void command(IdeCommand command) {
        ApplicationManager.getApplication().invokeAndWait(() -> ApplicationManager.getApplication().runWriteAction(() -> {
            try {
                command.run();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }));
        flush();
    }

    protected interface IdeCommand {
        void run() throws IOException;
    }
}
