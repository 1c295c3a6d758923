precision mediump float;
uniform sampler2D shape;
varying vec2 vTexCoord;

void main() {
    gl_FragColor = texture2D(shape, vTexCoord);
}
