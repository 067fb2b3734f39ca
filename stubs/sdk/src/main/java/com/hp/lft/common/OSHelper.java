// Stand-in for the SDK's operating-system helper: starts programs and lists running processes.
package com.hp.lft.common;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class OSHelper {
    OSHelper() {
    }

    public Process startProcessSafe(String path, String... arguments) throws IOException {
        List<String> command = new ArrayList<>();
        command.add(path);
        command.addAll(Arrays.asList(arguments));
        return new ProcessBuilder(command).start();
    }

    /**
     * Running processes whose executable file is named name.
     */
    public List<ProcessInfo> getProcessesByName(String name) {
        return ProcessHandle.allProcesses()
                .filter(process -> process.info().command()
                        .map(command -> Paths.get(command).getFileName().toString().equals(name)).orElse(false))
                .map(process -> new ProcessInfo(process.pid(), name))
                .collect(Collectors.toList());
    }
}
