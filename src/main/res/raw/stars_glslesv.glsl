// stars vertex shader (placeholder)
